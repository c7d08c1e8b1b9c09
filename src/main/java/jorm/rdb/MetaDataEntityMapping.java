/*
 * Maps the persistent class jorm.MetaDataEntity onto the METADATAENTITY_ table and two association
 * tables through a relational adapter. The name coders and generic class mappings of the relation
 * fields come from configureRefFields or the per-field setters, and init(PMappingCallback,
 * MetaObject) then configures them, registers columns with the structures manager and builds the
 * read, extent and prefetched-extent SQL strings. read, exist and getPNameIterator run those
 * strings, and write picks insert, update or delete helpers from the binding status. Reads fill
 * either the specialized MetaDataEntityAccessor or a generic PAccessorGen, from a SQL row or from
 * a prefetched tuple. The coders, generic mappings, binder and adapter are shared state that must
 * be in place before these operations run.
 */
package jorm.rdb;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import jorm.MetaDataEntityAccessor;
import jorm.MetaDataEntityBinding;

import org.objectweb.jonas_ejb.container.jorm.RdbFactory;
import org.objectweb.jorm.api.PAccessor;
import org.objectweb.jorm.api.PAccessorGen;
import org.objectweb.jorm.api.PBinding;
import org.objectweb.jorm.api.PBindingCtrl;
import org.objectweb.jorm.api.PClassMapping;
import org.objectweb.jorm.api.PClassMappingCtrl;
import org.objectweb.jorm.api.PException;
import org.objectweb.jorm.api.PExceptionIO;
import org.objectweb.jorm.api.PExceptionNoDSI;
import org.objectweb.jorm.api.PExceptionProtocol;
import org.objectweb.jorm.api.PMapper;
import org.objectweb.jorm.api.PMappingCallback;
import org.objectweb.jorm.api.PMappingStructuresManager;
import org.objectweb.jorm.api.PNameIterator;
import org.objectweb.jorm.api.PStateGraph;
import org.objectweb.jorm.genclass.api.FieldDesc;
import org.objectweb.jorm.genclass.api.GenClassProp;
import org.objectweb.jorm.mapper.rdb.adapter.api.JoinedTable;
import org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapter;
import org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapterException;
import org.objectweb.jorm.mapper.rdb.genclass.RdbFieldDesc;
import org.objectweb.jorm.mapper.rdb.genclass.RdbGenClassProp;
import org.objectweb.jorm.mapper.rdb.lib.PClassMappingDecoder;
import org.objectweb.jorm.mapper.rdb.lib.PMapperRdb;
import org.objectweb.jorm.mapper.rdb.lib.RdbConnectionWrapper;
import org.objectweb.jorm.mapper.rdb.lib.RdbPMappingStructuresManager;
import org.objectweb.jorm.mapper.rdb.lib.RdbPrefetchablePCM;
import org.objectweb.jorm.mapper.rdb.metainfo.RdbClassMapping;
import org.objectweb.jorm.mapper.rdb.metainfo.RdbMapping;
import org.objectweb.jorm.metainfo.api.MetaObject;
import org.objectweb.jorm.naming.api.PBinder;
import org.objectweb.jorm.naming.api.PName;
import org.objectweb.jorm.naming.api.PNameCoder;
import org.objectweb.jorm.naming.api.PNamingContext;
import org.objectweb.jorm.type.api.PType;
import org.objectweb.jorm.type.api.PTypeSpace;
import org.objectweb.jorm.util.api.Loggable;
import org.objectweb.medor.api.MedorException;
import org.objectweb.medor.eval.prefetch.api.PrefetchCache;
import org.objectweb.medor.expression.api.ExpressionException;
import org.objectweb.medor.filter.api.FieldOperand;
import org.objectweb.medor.query.api.QueryTree;
import org.objectweb.medor.tuple.api.Tuple;
import org.objectweb.medor.tuple.api.TupleCollection;
import org.objectweb.util.monolog.api.BasicLevel;
import org.objectweb.util.monolog.api.Logger;
import org.objectweb.util.monolog.api.LoggerFactory;

/**
 * One instance acts as the class mapping, the mapping controller, the loggable component, the
 * decoder of result-set names and the prefetch description for jorm.MetaDataEntity. Its coders,
 * generic mappings, binder and adapter are plain fields with no locking, so configuration is
 * expected to finish before concurrent use.
 */
public class MetaDataEntityMapping extends RdbFactory implements PClassMapping, PClassMappingCtrl, Loggable,
		PClassMappingDecoder, RdbPrefetchablePCM {

	/**
	 * isConform compares mapper names by prefix against this value, so "rdb" and "rdb.x" both
	 * conform.
	 */
	protected static final String MAPPER_NAME = "rdb";
	/**
	 * Returned by getProjectName and used in getPNameIterator to pick the class project in the
	 * meta-information.
	 */
	protected static final String PROJECT_NAME = "jonas";
	/**
	 * Key under which the class is declared, defined and given table columns in the structures
	 * manager, and the name of the PType built in init.
	 */
	protected static final String JORM_CLASS_NAME = "jorm.MetaDataEntity";

	/**
	 * Persistent field names; SQL column names for the scalar fields and the identity are these
	 * names plus a trailing underscore, so cmpName becomes the column cmpName_.
	 */
	protected static final String cmpLastModified_NAME = "cmpLastModified";
	protected static final String cmpName_NAME = "cmpName";
	protected static final String cmpXMLContent_NAME = "cmpXMLContent";
	protected static final String identity_NAME = "identity";
	/**
	 * Relation field names; they double as column names without an added underscore and as the
	 * keys that setPNameCoder, getPNameCoder and the generic-mapping accessors compare against.
	 */
	protected static final String cmrPreviousVersion_NAME = "cmrPreviousVersion";
	protected static final String cmrNextVersion_NAME = "cmrNextVersion";
	protected static final String cmrMediaContent_NAME = "cmrMediaContent";
	protected static final String cmrDataParents_NAME = "cmrDataParents";
	protected static final String cmrDataChildren_NAME = "cmrDataChildren";

	protected static final String cmrNextVersion_identity_NAME = "cmrNextVersion_identity";

	protected static final String cmrPreviousVersion_identity_NAME = "cmrPreviousVersion_identity";

	/**
	 * Returns the coder installed by configureRefFields or setPNameCoder; before either runs the
	 * field is null.
	 */
	public PNameCoder getCmrDataChildrenPNameCoder() {
		return cmrDataChildrenPnc;
	}

	public PNameCoder getCmrDataParentsPNameCoder() {
		return cmrDataParentsPnc;
	}

	public PNameCoder getCmrMediaContentPNameCoder() {
		return cmrMediaContentPnc;
	}

	public PNameCoder getCmrNextVersionPNameCoder() {
		return cmrNextVersionPnc;
	}

	public PNameCoder getCmrPreviousVersionPNameCoder() {
		return cmrPreviousVersionPnc;
	}

	/**
	 * The mapping is not generic, so a coder can only be set per field through the two-argument
	 * form.
	 */
	public void setPNameCoder(PNameCoder pnc) throws PException, UnsupportedOperationException {
		throw new UnsupportedOperationException("This class is not a gen class");
	}

	/**
	 * Selects the target field by exact name comparison. The argument is cast to PNamingContext,
	 * so a coder of another kind raises ClassCastException, and a name outside the five relation
	 * fields, for example "cmpName", raises UnsupportedOperationException.
	 */
	public void setPNameCoder(String fieldName, PNameCoder pnc) throws PException,
			UnsupportedOperationException {
		if (cmrDataChildren_NAME.equals(fieldName))
			cmrDataChildrenPnc = (PNamingContext) pnc;
		else if (cmrDataParents_NAME.equals(fieldName))
			cmrDataParentsPnc = (PNamingContext) pnc;
		else if (cmrMediaContent_NAME.equals(fieldName))
			cmrMediaContentPnc = (PNamingContext) pnc;
		else if (cmrNextVersion_NAME.equals(fieldName))
			cmrNextVersionPnc = (PNamingContext) pnc;
		else if (cmrPreviousVersion_NAME.equals(fieldName))
			cmrPreviousVersionPnc = (PNamingContext) pnc;
		else
			throw new UnsupportedOperationException("This class does'nt contain field reference: "
					+ fieldName);
	}

	/**
	 * Rejected for the same reason as the one-argument setPNameCoder; the per-field form below is
	 * the supported path.
	 */
	public void setGenClassMapping(PClassMapping gcm) throws UnsupportedOperationException {
		throw new UnsupportedOperationException("This class is not a gen class");
	}

	/**
	 * Only the three collection-valued relations own a generic class mapping. cmrNextVersion and
	 * cmrPreviousVersion are single references, so they are accepted by setPNameCoder but rejected
	 * here.
	 */
	public void setGenClassMapping(String fieldName, PClassMapping gcm)
			throws UnsupportedOperationException {
		if (cmrDataChildren_NAME.equals(fieldName)) {
			cmrDataChildrenGCM = gcm;
		} else if (cmrDataParents_NAME.equals(fieldName)) {
			cmrDataParentsGCM = gcm;
		} else if (cmrMediaContent_NAME.equals(fieldName)) {
			cmrMediaContentGCM = gcm;
		} else {
			throw new UnsupportedOperationException("This class does not contain a " + fieldName
					+ " field referencing a generic class");
		}
	}

	/**
	 * The project name is fixed by PROJECT_NAME, so the argument has no effect.
	 */
	public void setProjectName(String pName) {
		//not needed
	}

	/**
	 * Full initialization: it needs the five coders and three generic mappings already set,
	 * because it calls setPType on the coders and casts the generic mappings to GenClassProp and
	 * RdbGenClassProp. The order is: class PType, single-reference PTypes, generic-mapping setup,
	 * structure registration, then the three SQL strings.
	 */
	public void init(PMappingCallback mapper, MetaObject mo) throws PException {
		if (logger != null && logger.isLoggable(BasicLevel.DEBUG)) {
 			logger.log(BasicLevel.DEBUG, "");
 		}
		this.mapper = mapper;
		// The meta object must be a metainfo Class; any other MetaObject fails the cast.
		moc = (org.objectweb.jorm.metainfo.api.Class) mo;

		// setPType delegates to the binder, so setPBinder must have been called before init. The
		// empty SUPER_TYPES array keeps this PType consistent with getSuperClassNames.
		setPType(this.mapper.getPTypeSpace().createPType(JORM_CLASS_NAME, SUPER_TYPES));

		//create PType for navigation subobjects

		PType pType_cmrNextVersion = this.mapper.getPTypeSpace().createPType(JORM_CLASS_NAME,
				new String[0][0]);
		// Next and previous version point at the same class, so their coders get a PType of this
		// class name with no super types, distinct from the collection PTypes built below.
		cmrNextVersionPnc.setPType(pType_cmrNextVersion);

		PType pType_cmrPreviousVersion = this.mapper.getPTypeSpace().createPType(JORM_CLASS_NAME,
				new String[0][0]);
		cmrPreviousVersionPnc.setPType(pType_cmrPreviousVersion);

		// Initialize the generic class mappings of navigation subobjects
		try {
			// The adapter supplies SQL type names here and is reused by every later query and
			// statement; the cast requires the mapper to be a PMapperRdb.
			adapter = ((PMapperRdb) this.mapper).getRdbAdapter();
			if (adapter == null)
				throw new PException("No rdb adapter found on the mapper: " + this.mapper);
			PType pType_gen = null;
			// Identifier descriptor of the media-content collection: the owning entity's identity,
			// a string, is held in the cmrMetaData column of the association table.
			FieldDesc genIdentifierField[] =
					new FieldDesc[] { new RdbFieldDesc("jorm.MetaDataEntity_identity",
							"", PTypeSpace.STRING, "cmrMetaData", adapter
									.getSqlType(PTypeSpace.STRING.getTypeCode(), true, -1, -1)) };
			((GenClassProp) cmrMediaContentGCM).setIdentifierDesc(genIdentifierField);
			// An empty index descriptor leaves the collection without an index column.
			FieldDesc genIndexField[] = new FieldDesc[0];
			((GenClassProp) cmrMediaContentGCM).setIndexDesc(genIndexField);
			// Element descriptor: a REFTOP entry with no names, followed by the referenced media
			// entity's identity held in the cmrMediaContent column.
			FieldDesc genElementField[] =
					new FieldDesc[] {
							new RdbFieldDesc(null, null, PTypeSpace.REFTOP, null, null),
							new RdbFieldDesc("jorm.MediaEntity_cmpIdentity",
									"", PTypeSpace.STRING, cmrMediaContent_NAME, adapter
											.getSqlType(PTypeSpace.STRING.getTypeCode(), true, -1, -1)) };
			((GenClassProp) cmrMediaContentGCM).setElemDesc(genElementField);
			((RdbGenClassProp) cmrMediaContentGCM).setTableName("METADATAENTITY_MEDIAENTITY");
			((RdbGenClassProp) cmrMediaContentGCM).setColocated(false);
			((RdbGenClassProp) cmrMediaContentGCM).setColocatedMaster(false);
			((RdbGenClassProp) cmrMediaContentGCM).setReadOnly(true);
			((RdbGenClassProp) cmrMediaContentGCM).setTypeConverter(adapter);
			// The same collection PType is given to the generic mapping and to its coder, so names
			// decoded by the coder carry the type the generic mapping expects.
			pType_gen =
					this.mapper.getPTypeSpace().createPType(
							new String[] { "java.util.Collection" },
							"jorm.MediaEntity", new String[0][0]);
			((GenClassProp) cmrMediaContentGCM).setPType(pType_gen);
			cmrMediaContentPnc.setPType(pType_gen);
			// Initialized only after every descriptor, table name and flag is set; it receives the
			// shared mapper and no meta object.
			cmrMediaContentGCM.init(mapper, null);

			// Parents and children share METADATAENTITY_METADATAENTITY with mirrored columns. For
			// parents the owner sits in cmrDataChildren and the element in cmrDataParents;
			// children reverses this. A row with cmrDataParents = A and cmrDataChildren = B
			// therefore lists A among B's parents and B among A's children.
			genIdentifierField =
					new FieldDesc[] { new RdbFieldDesc("jorm.MetaDataEntity_identity2", "",
							PTypeSpace.STRING, cmrDataChildren_NAME, adapter.getSqlType(
									PTypeSpace.STRING.getTypeCode(), true, -1, -1)) };
			((GenClassProp) cmrDataParentsGCM).setIdentifierDesc(genIdentifierField);
			// No index column for the parents collection, as for media content.
			genIndexField = new FieldDesc[0];
			((GenClassProp) cmrDataParentsGCM).setIndexDesc(genIndexField);
			// Parent elements are read from the cmrDataParents column, the opposite side of the
			// identifier column set just above.
			genElementField =
					new FieldDesc[] {
							new RdbFieldDesc(null, null, PTypeSpace.REFTOP, null, null),
							new RdbFieldDesc("jorm.MetaDataEntity_identity1", "",
									PTypeSpace.STRING, cmrDataParents_NAME, adapter.getSqlType(
											PTypeSpace.STRING.getTypeCode(), true, -1, -1)) };
			((GenClassProp) cmrDataParentsGCM).setElemDesc(genElementField);
			((RdbGenClassProp) cmrDataParentsGCM).setTableName("METADATAENTITY_METADATAENTITY");
			((RdbGenClassProp) cmrDataParentsGCM).setColocated(false);
			((RdbGenClassProp) cmrDataParentsGCM).setColocatedMaster(false);
			((RdbGenClassProp) cmrDataParentsGCM).setReadOnly(true);
			((RdbGenClassProp) cmrDataParentsGCM).setTypeConverter(adapter);
			// Both self-referencing collections hold elements of this class, so their PType is a
			// Collection of JORM_CLASS_NAME rather than of jorm.MediaEntity.
			pType_gen =
					this.mapper.getPTypeSpace().createPType(
							new String[] { "java.util.Collection" },
							JORM_CLASS_NAME, new String[0][0]);
			((GenClassProp) cmrDataParentsGCM).setPType(pType_gen);
			cmrDataParentsPnc.setPType(pType_gen);
			// The parents side is flagged read-only before its initialization, unlike the children
			// side configured next.
			cmrDataParentsGCM.init(mapper, null);

			// The children mapping swaps the two columns: owner in cmrDataParents, element in
			// cmrDataChildren.
			genIdentifierField =
					new FieldDesc[] { new RdbFieldDesc("jorm.MetaDataEntity_identity1", "",
							PTypeSpace.STRING, cmrDataParents_NAME, adapter.getSqlType(
									PTypeSpace.STRING.getTypeCode(), true, -1, -1)) };
			((GenClassProp) cmrDataChildrenGCM).setIdentifierDesc(genIdentifierField);
			// No index column for the children collection either.
			genIndexField = new FieldDesc[0];
			((GenClassProp) cmrDataChildrenGCM).setIndexDesc(genIndexField);
			// Child elements come from cmrDataChildren, so every row of the shared table is seen
			// from both ends.
			genElementField =
					new FieldDesc[] {
							new RdbFieldDesc(null, null, PTypeSpace.REFTOP, null, null),
							new RdbFieldDesc("jorm.MetaDataEntity_identity2", "",
									PTypeSpace.STRING, cmrDataChildren_NAME, adapter.getSqlType(
											PTypeSpace.STRING.getTypeCode(), true, -1, -1)) };
			((GenClassProp) cmrDataChildrenGCM).setElemDesc(genElementField);
			((RdbGenClassProp) cmrDataChildrenGCM).setTableName("METADATAENTITY_METADATAENTITY");
			((RdbGenClassProp) cmrDataChildrenGCM).setColocated(false);
			((RdbGenClassProp) cmrDataChildrenGCM).setColocatedMaster(false);
			((RdbGenClassProp) cmrDataChildrenGCM).setReadOnly(false);
			((RdbGenClassProp) cmrDataChildrenGCM).setTypeConverter(adapter);
			// A fresh PType object of the same collection shape is built for the children mapping
			// rather than reusing the parents one.
			pType_gen =
					this.mapper.getPTypeSpace().createPType(
							new String[] { "java.util.Collection" },
							JORM_CLASS_NAME, new String[0][0]);
			((GenClassProp) cmrDataChildrenGCM).setPType(pType_gen);
			cmrDataChildrenPnc.setPType(pType_gen);
			// This is the only one of the three generic mappings given setReadOnly(false) before
			// initialization.
			cmrDataChildrenGCM.init(mapper, null);

			// Runs inside the try, so a PException from column registration is rewrapped below as
			// a mapping initialization error.
			init(this.mapper.getPMappingStructuresManager());
		} catch (Exception e) {
			// Every failure propagates, so init never goes on to the queries with a half-configured
			// mapping.
			if (e instanceof RdbAdapterException) {
				// Adapter type failures get their own message; every other exception falls through
				// to the generic wrapper.
				throw new PException(e, "Column type computing error: ");
			}
			// The stack trace is printed to standard error before wrapping, so the trace is
			// visible even if the caller discards the exception.
			e.printStackTrace();
			throw new PException(e, "Mapping initialization error: ");
		}

		// The queries need the adapter, which is fetched inside the try above.
		computeReadQuery();
		// computeExtentQuery declares ExpressionException, which is rewrapped so that init only
		// throws PException.
		try {
			computeExtentQuery();
		} catch (ExpressionException ee) {
			throw new PException(ee);
		}
		// The extent and prefetched queries are built only while their fields are null, so a
		// second init keeps the first strings, whereas computeReadQuery rebuilds readQuery every
		// time.
		computePrefetchedExtentQuery();

	}

	/**
	 * Registers tables, columns and dependencies. It also works when called alone: a missing
	 * mapper is taken from the structures manager, and a missing adapter from that mapper.
	 * declareClass runs before the try, so its failures propagate unwrapped.
	 */
	public void init(PMappingStructuresManager pcmStructures) throws PException {
		pcmStructures.declareClass(JORM_CLASS_NAME);

		try {
			// A structures manager that is not the relational kind fails this cast, and the catch
			// below turns it into a PException.
			RdbPMappingStructuresManager pcms = (RdbPMappingStructuresManager) pcmStructures;
			if (mapper == null) {
				mapper = pcms.getPMapper();
			}
			if (adapter == null) {
				adapter = ((PMapperRdb) mapper).getRdbAdapter();
				if (adapter == null)
					throw new PException("No rdb adapter found on the mapper: " + mapper);
			}
			// Registering table columns used by this mapping
			pcms.addTableColumn(JORM_CLASS_NAME,
					"METADATAENTITY_", cmpLastModified_NAME + "_", adapter.getSqlType(
							PTypeSpace.LONG.getTypeCode(), false, -1, -1), false, false, true);
			// Main-table columns for scalar and single-reference fields all use the same trailing
			// flags (false, false, true); only identity_ differs.
			pcms.addTableColumn(JORM_CLASS_NAME,
					"METADATAENTITY_", cmrPreviousVersion_NAME, adapter.getSqlType(
							PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);
			pcms.addTableColumn(JORM_CLASS_NAME,
					"METADATAENTITY_", cmpXMLContent_NAME + "_", adapter.getSqlType(
							PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);
			pcms.addTableColumn(JORM_CLASS_NAME,
					"METADATAENTITY_", cmrNextVersion_NAME, adapter.getSqlType(
							PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);
			pcms.addTableColumn(JORM_CLASS_NAME,
					"METADATAENTITY_", cmpName_NAME + "_", adapter.getSqlType(
							PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);
			// identity_ is the only registration that passes true to the getSqlType flag and to
			// the first two trailing flags, matching its use as the WHERE key in every SQL
			// statement.
			pcms.addTableColumn(JORM_CLASS_NAME,
					"METADATAENTITY_", identity_NAME + "_", adapter.getSqlType(
							PTypeSpace.STRING.getTypeCode(), true, -1, -1), true, true, true);
			// The media-content association table gets the two columns used by the descriptors in
			// init: cmrMediaContent for elements and cmrMetaData for owners. Association columns
			// pass false as the last flag.
			pcms.addTableColumn(JORM_CLASS_NAME,
					"METADATAENTITY_MEDIAENTITY", cmrMediaContent_NAME, adapter.getSqlType(
							PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, false);
			pcms.addTableColumn(JORM_CLASS_NAME,
					"METADATAENTITY_MEDIAENTITY", "cmrMetaData", adapter.getSqlType(
							PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, false);
			// The self-association table is registered with its parents and children columns,
			// matching the mirrored descriptors set in init.
			pcms.addTableColumn(JORM_CLASS_NAME,
					"METADATAENTITY_METADATAENTITY", cmrDataParents_NAME, adapter.getSqlType(
							PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, false);
			pcms.addTableColumn(JORM_CLASS_NAME,
					"METADATAENTITY_METADATAENTITY", cmrDataChildren_NAME, adapter.getSqlType(
							PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, false);
			pcms.addTableColumn(JORM_CLASS_NAME,
					"METADATAENTITY_METADATAENTITY", cmrDataParents_NAME, adapter.getSqlType(
							PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, false);
			pcms.addTableColumn(JORM_CLASS_NAME,
					"METADATAENTITY_METADATAENTITY", cmrDataChildren_NAME, adapter.getSqlType(
							PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, false);

			// Registering dependencies toward subobjects classes
			pcmStructures.addDependency(JORM_CLASS_NAME, "jorm.MediaEntity");

		} catch (Exception e) {
			// Only the message of the caught exception is carried into the new PException.
			throw new PException("Error while registering mapping structures: " + e.getMessage());
		}
		// Called outside the try, so a PException from classDefined reaches the caller as is.
		classDefined(pcmStructures);
	}

	/**
	 * Uses the mapper's own structures manager, so the mapper must already be set.
	 */
	protected void classDefined() throws PException {
		classDefined(mapper.getPMappingStructuresManager());
	}

	/**
	 * A null manager is reported explicitly instead of failing on the call below; otherwise it
	 * marks the class as fully defined.
	 */
	public void classDefined(PMappingStructuresManager pcmStructures) throws PException {
 		if (pcmStructures == null) {
 			throw new PException (
 				"PMappingStructureManager is null: " + JORM_CLASS_NAME + " cannot be registered in a cluster.");
 		}
 		pcmStructures.classDefined(JORM_CLASS_NAME);
	}

	/*getters and setters*/

	public PMapper getPMapper() {
		return mapper;
	}

	/**
	 * The binder is also the holder of this mapping's PType, through getPType and setPType.
	 */
	public PBinder getPBinder() {
		return binder;
	}

	/**
	 * Coder for names of this class; decode relies on it being set.
	 */
	public PNameCoder getClassPNameCoder() {
		return classPNC;
	}

	/**
	 * Not generic; per-field coders are reached through getPNameCoder(String).
	 */
	public PNameCoder getPNameCoder() throws UnsupportedOperationException {
		throw new UnsupportedOperationException("This class is not a gen class");
	}

	/**
	 * Same exact-name dispatch as setPNameCoder; returns whatever is installed, null if nothing
	 * was set, and throws for any other field name.
	 */
	public PNameCoder getPNameCoder(String fieldName) throws UnsupportedOperationException {
		if (cmrDataChildren_NAME.equals(fieldName))
			return cmrDataChildrenPnc;
		else if (cmrDataParents_NAME.equals(fieldName))
			return cmrDataParentsPnc;
		else if (cmrMediaContent_NAME.equals(fieldName))
			return cmrMediaContentPnc;
		else if (cmrNextVersion_NAME.equals(fieldName))
			return cmrNextVersionPnc;
		else if (cmrPreviousVersion_NAME.equals(fieldName))
			return cmrPreviousVersionPnc;
		else
			throw new UnsupportedOperationException("This class does'nt contain field reference "
					+ fieldName);
	}

	public String getClassName() {
		return JORM_CLASS_NAME;
	}

	/**
	 * Not generic; per-field mappings are reached through getGenClassMapping(String).
	 */
	public PClassMapping getGenClassMapping() throws UnsupportedOperationException {
		throw new UnsupportedOperationException("This class is not a gen class");
	}

	/**
	 * Covers only the three collection fields; asking for cmrNextVersion throws even though it has
	 * a coder.
	 */
	public PClassMapping getGenClassMapping(String fieldName) throws UnsupportedOperationException {
		if (cmrDataChildren_NAME.equals(fieldName))
			return cmrDataChildrenGCM;
		else if (cmrDataParents_NAME.equals(fieldName))
			return cmrDataParentsGCM;
		else if (cmrMediaContent_NAME.equals(fieldName))
			return cmrMediaContentGCM;
		else
			throw new UnsupportedOperationException("This class does not contain a " + fieldName
					+ " field which would reference a generic class");
	}

	/**
	 * Prefix test, so "rdb" and "rdb.x" match while "xrdb" does not; a null name raises
	 * NullPointerException from String.startsWith.
	 */
	public boolean isConform(String mapperName) {
		return mapperName.startsWith(MAPPER_NAME);
	}

	public String getProjectName() {
		return PROJECT_NAME;
	}

	public MetaObject getMetaInfo() {
		return moc;
	}

	/**
	 * Empty on purpose: the class declares no super types, and the same array feeds both
	 * getSuperClassNames and the PType created in init.
	 */
	private static final String[][] SUPER_TYPES = {};

	public String[][] getSuperClassNames() {
		return SUPER_TYPES;
	}

	/**
	 * Must be called before init, since the PType is stored in the binder.
	 */
	public void setPBinder(PBinder pb) {
		binder = pb;
	}

	public void setClassPNameCoder(PNameCoder pnc) throws PException {
		classPNC = pnc;
	}

	/*Binding creator*/

	public PBinding createPBinding() throws PException {
		if (logger != null && logger.isLoggable(BasicLevel.DEBUG)) {
			logger.log(BasicLevel.DEBUG, "");
		}
		// A new binding per call, linked to this mapping through init.
		MetaDataEntityBinding pb = new MetaDataEntityBinding();
		pb.init(this);
		return pb;
	}
	
	/**
	 * Plain extent iteration: no subclasses, no prefetch cache, no cache context.
	 */
	public Iterator getPNameIterator(Object session) throws PException {
		return getPNameIterator(session, false, false, null);
	}

	/**
	 * Chooses the SQL and the result column holding the name, then hands the open statement to
	 * MetaDataEntityResultIterator, which decodes each row.
	 */
	public PNameIterator getPNameIterator(Object session, boolean withsubs, boolean usecache, Object cacheCtx)
			throws PException {

		PreparedStatement stmt = null;
		Connection con = RdbConnectionWrapper.narrow2SQL(session);
		try {
			// Only the part before the first dot names the mapping, so "rdb.x" is looked up as
			// "rdb".
			String mapperName = mapper.getMapperName();
			if (mapperName.indexOf(".") != -1)
				mapperName = mapperName.substring(0, mapperName.indexOf("."));
			// Walks the meta-information from class to project to mapping to get the relational
			// class mapping, which is needed only for its inheritance query.
			RdbClassMapping cm =
					(RdbClassMapping) ((RdbMapping) mapper.getMetaInfoManager().getClass(
							getClassName()).getClassProject(getProjectName()).getMapping(
							mapperName)).getClassMapping();
			String table = "";	
			int column = 0; // column to map the query result from (for inheritance)
			String sql =  ""; // query to execute (for inheritance)
			if (withsubs) { // with inheritance
				// With subclasses, the name column follows the extent fields: three extent fields
				// give column 4.
				sql = cm.getRdbInheritanceQuery().getExtentQuery(mapper, usecache, true, "METADATAENTITY_.identity_", this);
				column = cm.getRdbInheritanceQuery().getExtentFieldsNames(usecache, true).size() + 1;
			} else { // no inheritance
				// query depends on usage of the cache
				sql = usecache ? prefetchedExtentQuery : extentQuery;
				// Without inheritance the column is 7, the pk0 alias of prefetchedExtentQuery, or 1,
				// the only column of extentQuery.
				column = usecache ? 7 : 1;
			}
			// The statement and its result set are handed to the iterator, which keeps them open.
			// They are not closed here; only a failure closes the statement.
			stmt = con.prepareStatement(sql);
			// Create the result iterator
			return new MetaDataEntityResultIterator(cacheCtx, stmt, stmt.executeQuery(), binder,
					usecache, withsubs, logger, column, this);
		} catch (SQLException e) {
			// The statement is closed only on failure; a close error is ignored so the original
			// failure is reported.
			try { if (stmt != null) stmt.close(); } catch (SQLException ignored) { }
			throw new PExceptionIO(e,
					"SQL problem while computing the PName Iterator: class <MetaDataEntity>.");
		} catch (MedorException e) {
			try { if (stmt != null) stmt.close(); } catch (SQLException ignored) { }
			throw new PExceptionIO(e,
					"Medor problem while initializing the PName Iterator: class <MetaDataEntity>.");
		}
	}

	/**
	 * Sub-mappings are looked up by JORM name and cached. The cache is rebuilt when the sub-type
	 * count changes: with two sub-types and no cache, a two-element array is filled. With no
	 * sub-types the result is null, not an empty array.
	 */
	public PClassMapping[] getSubPCMs() throws PException {
		PType pType = getPType();
		if (pType == null)
			throw new PException(
					"No PType defined for the PClassMapping of the class"
							+ JORM_CLASS_NAME);
		PType[] pTypes = pType.getSubTypes();
		if (pTypes == null || pTypes.length == 0)
			return null;
		else if (subPCMs == null || subPCMs.length != pTypes.length) {
			PMapper mapper = getPMapper();
			subPCMs = new PClassMapping[pTypes.length];
			for (int i = 0; i < pTypes.length; i++) {
				subPCMs[i] = mapper.lookup(pTypes[i].getJormName());
			}
		}
		return subPCMs;
	}

	/**
	 * Names need no resolution for this class, so the given name is returned unchanged.
	 */
	public synchronized PName resolve(Object dsi, PName jormname) throws PException {
		return jormname;
	}

	/**
	 * Never matches, which sends getDecodedPName to the sub-mappings.
	 */
	public boolean match(Object dsi, boolean withsubs) throws PException {
		return false;
	}

	/**
	 * Because match returns false, the decoder is always taken from subPCMs, which must already be
	 * filled by getSubPCMs. The loop stops at the first sub-mapping that matches and keeps that
	 * mapping's binder; the name is then re-decoded by that binder from its encoded string.
	 */
	public PName getDecodedPName(TupleCollection types, PName pname, boolean withsubs)
			throws PException {
		PBinder nextBinder = null;
		if (match(types, withsubs)) {
			nextBinder = getPBinder();
		} else {
			boolean hasType = false;
			for (int i = 0; i < subPCMs.length && !hasType; i++) {
				hasType = subPCMs[i].match(types, withsubs);
				nextBinder = subPCMs[i].getPBinder();
			}
			if (!hasType) {
				throw new PException("Problem with Medor while resolving pname on the PCM "
						+ JORM_CLASS_NAME + ". No class found for the pname " + pname.toString()
						+ ".");
			}
		}
		return nextBinder.decodeString(pname.encodeString());
	}

	/**
	 * Collection relations receive both a coder and a generic mapping, typed as Collection of this
	 * class or of jorm.MediaEntity. The two version relations receive only a coder typed on this
	 * class. This must run before init, which uses all of them.
	 */
	public void configureRefFields(ReferenceConfigurator configurator) throws PException,
			UnsupportedOperationException {

		PClassMapping tempPC = null;
		cmrDataChildrenPnc = (PNamingContext) configurator.getPNameCoder(JORM_CLASS_NAME,
				cmrDataChildren_NAME, new String[] { "java.util.Collection" });
		tempPC = configurator.getGenClassMapping(JORM_CLASS_NAME, cmrDataChildren_NAME,
				new String[] { "java.util.Collection" }, JORM_CLASS_NAME);
		cmrDataChildrenGCM = tempPC;
		cmrDataParentsPnc = (PNamingContext) configurator.getPNameCoder(JORM_CLASS_NAME,
				cmrDataParents_NAME, new String[] { "java.util.Collection" });
		tempPC = configurator.getGenClassMapping(JORM_CLASS_NAME, cmrDataParents_NAME,
				new String[] { "java.util.Collection" }, JORM_CLASS_NAME);
		cmrDataParentsGCM = tempPC;
		cmrMediaContentPnc = (PNamingContext) configurator.getPNameCoder(JORM_CLASS_NAME,
				cmrMediaContent_NAME, new String[] { "java.util.Collection" });
		tempPC = configurator.getGenClassMapping(JORM_CLASS_NAME, cmrMediaContent_NAME,
				new String[] { "java.util.Collection" }, "jorm.MediaEntity");
		cmrMediaContentGCM = tempPC;
		cmrNextVersionPnc = (PNamingContext) configurator.getPNameCoder(JORM_CLASS_NAME,
				cmrNextVersion_NAME, JORM_CLASS_NAME);
		cmrPreviousVersionPnc = (PNamingContext) configurator.getPNameCoder(JORM_CLASS_NAME,
				cmrPreviousVersion_NAME, JORM_CLASS_NAME);
	}

	/*
	 * PType handling.
	 */
	public PType getPType() {
		// The PType lives in the binder; a null binder raises NullPointerException here and in
		// setPType.
		return binder.getPType();
	}

	public void setPType(PType pType) {
		binder.setPType(pType);
	}

	/**
	 * Writes the dsi.
	 */
	public void write(PBinding pBinding, Object dsi, PAccessor accessor) throws PException {
		// Exactly one of src or genSrc ends up non-null, which the helper methods rely on when
		// they pick their values.
		MetaDataEntityAccessor src = null;
		PAccessorGen genSrc = null;
		// Raise an exception if accessor is null
		if (accessor == null)
			throw new PExceptionProtocol("Accessor must not be null");
		else if (accessor instanceof MetaDataEntityAccessor)
			src = (MetaDataEntityAccessor) accessor;
		else if (accessor instanceof PAccessorGen)
			genSrc = (PAccessorGen) accessor;
		else
			throw new PExceptionProtocol("Wrong type of accessor: " + accessor);

		// Compute the next state, throw an exception if unauthorized
		byte status = pBinding.getStatus();
		// The state graph gives the status that follows this operation; 5 is treated as refusal.
		byte nextStatus = PStateGraph.nextStatePBinding(status, (byte) 7);
		if (nextStatus == 5)
			throw new PExceptionProtocol("Unauthorized WRITE operation, status=" + status);

		Connection cnx = RdbConnectionWrapper.narrow2SQL(dsi);
		try {
			// Status 2 deletes, 3 inserts and 1 updates. Any other allowed status issues no SQL
			// but still moves the binding to nextStatus. The status is only changed after the SQL
			// succeeds.
			if (status == 2) {
				// Remove the DSI
				if (logger != null && logger.isLoggable(BasicLevel.DEBUG)) {
					logger.log(BasicLevel.DEBUG, "Remove");
				}
				// The helper returns its SQL text when the row count is not exactly one, and that
				// text is reported in the exception.
				String updateInfo = deleteMETADATAENTITY_Table(cnx, dsi, genSrc, src, pBinding.getPName());
				if (updateInfo != null) {
					throw new PExceptionIO("Risk to loose modifications to class ["
							+ "MetaDataEntity" + "]: problematic SQL query -> {"
							+ updateInfo + "}");
				}
			} else if (status == 3) {
				// Insert the DSI
				if (logger != null && logger.isLoggable(BasicLevel.DEBUG)) {
					logger.log(BasicLevel.DEBUG, "Insert");
				}
				// An insert that adds no row, or more than one, is reported the same way as a
				// failed update.
				String updateInfo =insertMETADATAENTITY_Table(cnx, dsi, genSrc, src, pBinding.getPName());
				if (updateInfo != null) {
					throw new PExceptionIO("Risk to loose modifications to class ["
							+ "MetaDataEntity" + "]: problematic SQL query -> {"
							+ updateInfo + "}");
				}
			} else if (status == 1) {
				// Update the DSI
				if (logger != null && logger.isLoggable(BasicLevel.DEBUG)) {
					logger.log(BasicLevel.DEBUG, "Update");
				}
				// An update that matches no row, for example because no row has that identity, is
				// reported rather than ignored.
				String updateInfo = updateMETADATAENTITY_Table(cnx, dsi, genSrc, src, pBinding.getPName());
				if (updateInfo != null) {
					throw new PExceptionIO("Risk to loose modifications to class ["
							+ "MetaDataEntity" + "]: problematic SQL query -> {"
							+ updateInfo + "}");
				}
			}
		} catch (SQLException e) {
			// SQL and adapter failures share one message; stream failures get their own.
			throw new PExceptionIO(e, "SQL problem while writing the DSI.");
		} catch (IOException e) {
			throw new PExceptionIO(e, "Stream IO problem while writing the DSI.");
		} catch (RdbAdapterException e) {
			throw new PExceptionIO(e, "SQL problem while writing the DSI.");
		}

		((PBindingCtrl) pBinding).setStatus(nextStatus);
	}

	/**
	 * Reads the dsi.
	 */
	public void read(PBinding pBinding, Object dsi, PAccessor accessor) throws PException {
		// Loads one row by identity and copies it into the accessor. Each failure is held until
		// the result set and statement are closed, and only then thrown.
		if (logger != null && logger.isLoggable(BasicLevel.DEBUG)) {
			logger.log(BasicLevel.DEBUG, "Read");
 		}
		byte status = pBinding.getStatus();
		MetaDataEntityAccessor dest = null;
		PAccessorGen genDest = null;
		// Raise an exception if accessor is null
		if (accessor == null)
			throw new PExceptionProtocol("Accessor must not be null");
		else if (accessor instanceof MetaDataEntityAccessor)
			dest = (MetaDataEntityAccessor) accessor;
		else if (accessor instanceof PAccessorGen)
			genDest = (PAccessorGen) accessor;
		else
			throw new PExceptionProtocol("Wrong type of accessor: " + accessor);

		// Compute the next state, throw an exception if unauthorized
		byte nextStatus = PStateGraph.nextStatePBinding(status, (byte) 6);

		// A refused read leaves the status unchanged and touches no connection.
		if (nextStatus == 5)
			throw new PExceptionProtocol("Unauthorized READ operation, status=" + status);

		// The encoded name is the identity value bound to the single parameter of readQuery.
		PName pName = pBinding.getPName();
		Connection cnx = RdbConnectionWrapper.narrow2SQL(dsi);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		Exception exception = null;
		try {
			// readQuery returns columns in this order: 1 cmpLastModified_, 2 cmpName_, 3
			// cmpXMLContent_, 4 cmrNextVersion, 5 cmrPreviousVersion, 6 identity_. The index
			// arguments below follow that order.
			stmt = cnx.prepareStatement(readQuery);
			// Set the identity parameter
			adapter.setString(stmt, 1, pName.encodeString());
			// At most the first row is used; identity_ is the WHERE key.
			rs = stmt.executeQuery();

			// Thrown inside the try, caught as a PException and rethrown after the resources are
			// closed.
			if (!rs.next()) { //exception is throw to signal that no DSI has been found
				throw new PExceptionNoDSI("No entry matching with the following identifier: "
						+ pName);
			}

			//jorm managed
			if (dest != null) {
				// Scalar fields are copied straight from columns 1, 2, 3 and 6.
				dest.paSetCmpLastModified(adapter.getLong(rs, 1, -1));
				dest.paSetCmpName(adapter.getString(rs, 2, null));
				dest.paSetCmpXMLContent(adapter.getString(rs, 3, null));
				dest.paSetIdentity(adapter.getString(rs, 6, null));

				// The media-content collection is named from identity_ (column 6), the owner value
				// that the association table keeps in its identifier column.
				String reference1 = adapter.getString(rs, 6, null);
				PName etn1;

				// wasNull reports on the last column read, here column 6; a SQL NULL decodes a
				// null string.
				if (rs.wasNull()) {
					//The identity is "invalid" meaning that
					//the CMR is null!
					etn1 = (PName) cmrMediaContentPnc.decodeString((String)null);
				} else {
					etn1 = (PName) cmrMediaContentPnc.decodeString(reference1);
				}
				dest.paSetCmrMediaContent(etn1, dsi);

				// Column 5 is cmrPreviousVersion, a single reference stored directly in the main
				// table.
				String reference3 = adapter.getString(rs, 5, null);
				PName etn3;

				if (rs.wasNull()) {
					//The identity is "invalid" meaning that
					//the CMR is null!
					etn3 = (PName) cmrPreviousVersionPnc.decodeString((String)null);
				} else {
					etn3 = (PName) cmrPreviousVersionPnc.decodeString(reference3);
				}
				dest.paSetCmrPreviousVersion(etn3, dsi);

				// Column 4 is cmrNextVersion, decoded with its own coder.
				String reference4 = adapter.getString(rs, 4, null);
				PName etn4;

				if (rs.wasNull()) {
					//The identity is "invalid" meaning that
					//the CMR is null!
					etn4 = (PName) cmrNextVersionPnc.decodeString((String)null);
				} else {
					etn4 = (PName) cmrNextVersionPnc.decodeString(reference4);
				}
				dest.paSetCmrNextVersion(etn4, dsi);

				// Parents are named from identity_ as well, like the other collection relations.
				String reference5 = adapter.getString(rs, 6, null);
				PName etn5;

				if (rs.wasNull()) {
					//The identity is "invalid" meaning that
					//the CMR is null!
					etn5 = (PName) cmrDataParentsPnc.decodeString((String)null);
				} else {
					etn5 = (PName) cmrDataParentsPnc.decodeString(reference5);
				}

				dest.paSetCmrDataParents(etn5, dsi);

				// Children also take column 6 and differ only in the coder used.
				String reference6 = adapter.getString(rs, 6, null);
				PName etn6;

				if (rs.wasNull()) {
					//The identity is "invalid" meaning that
					//the CMR is null!
					etn6 = (PName) cmrDataChildrenPnc.decodeString((String)null);
				} else {
					etn6 = (PName) cmrDataChildrenPnc.decodeString(reference6);
				}
				dest.paSetCmrDataChildren(etn6, dsi);

			} else if (genDest != null) {

				// Same column mapping as the specialized branch, but written through field names
				// on the generic accessor.
				genDest.paSetLongField(cmpLastModified_NAME, adapter.getLong(rs, 1, -1));
				genDest.paSetStringField(cmpName_NAME, adapter.getString(rs, 2, null));
				genDest.paSetStringField(cmpXMLContent_NAME, adapter.getString(rs, 3, null));
				genDest.paSetStringField(identity_NAME, adapter.getString(rs, 6, null));

				PName etn1;
				String reference1 = adapter.getString(rs, 6, null);
				if (rs.wasNull())
					//The identity is "invalid" meaning that
					//the CMR is null!
					etn1 = (PName) cmrMediaContentPnc.decodeString((String)null);
				else
					etn1 = (PName) cmrMediaContentPnc.decodeString(reference1);
				// The generic accessor takes references by field name together with the connection
				// object.
				genDest.paSetRefField(cmrMediaContent_NAME, etn1, dsi);

				PName etn2;
				String reference2 = adapter.getString(rs, 5, null);
				if (rs.wasNull())
					//The identity is "invalid" meaning that
					//the CMR is null!
					etn2 = (PName) cmrPreviousVersionPnc.decodeString((String)null);
				else
					etn2 = (PName) cmrPreviousVersionPnc.decodeString(reference2);
				// Column 5 again supplies the previous-version reference.
				genDest.paSetRefField(cmrPreviousVersion_NAME, etn2, dsi);

				PName etn3;
				String reference3 = adapter.getString(rs, 4, null);
				if (rs.wasNull())
					//The identity is "invalid" meaning that
					//the CMR is null!
					etn3 = (PName) cmrNextVersionPnc.decodeString((String)null);
				else
					etn3 = (PName) cmrNextVersionPnc.decodeString(reference3);
				// Column 4 supplies the next-version reference.
				genDest.paSetRefField(cmrNextVersion_NAME, etn3, dsi);

				PName etn4;
				String reference4 = adapter.getString(rs, 6, null);
				if (rs.wasNull())
					//The identity is "invalid" meaning that
					//the CMR is null!
					etn4 = (PName) cmrDataParentsPnc.decodeString((String)null);
				else
					etn4 = (PName) cmrDataParentsPnc.decodeString(reference4);
				// The parents collection name comes from identity_.
				genDest.paSetRefField(cmrDataParents_NAME, etn4, dsi);

				PName etn5;
				String reference5 = adapter.getString(rs, 6, null);
				if (rs.wasNull())
					//The identity is "invalid" meaning that
					//the CMR is null!
					etn5 = (PName) cmrDataChildrenPnc.decodeString((String)null);
				else
					etn5 = (PName) cmrDataChildrenPnc.decodeString(reference5);
				// The children collection name comes from identity_ as well.
				genDest.paSetRefField(cmrDataChildren_NAME, etn5, dsi);

			}
		} catch (PException e) {
			// PExceptions, including the no-row case, are kept as they are; any other exception is
			// wrapped as an IO problem.
			exception = e;
		} catch (Exception e) {
			exception = new PExceptionIO(e, "Problem while reading the DSI.");
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (SQLException e) {
				// A close failure is reported only when nothing failed earlier, so the first error
				// wins.
				if (exception == null)
					exception = new PExceptionIO(e, "Problem while closing ResultSet or Statment");
			}
			// The held exception is raised from finally, after closing, and the status update
			// after the block is skipped.
			if (exception != null)
				throw (PException) exception;
		}
		((PBindingCtrl) pBinding).setStatus(nextStatus);
	}

	/**
	 * Reads the dsi using Medor Objects.
	 */
	public void read(PBinding pBinding, Object dsi, PAccessor accessor, Object ctx) throws PException {
		// Prefetched read: with a cache and a context, data comes from a tuple loaded earlier;
		// otherwise it falls back to the SQL read.
		PrefetchCache prefetchCache = getPMapper().getPrefetchCache();
		if (prefetchCache != null && ctx != null) {
			// We want to read from the optimistic datas contained
			// inside the fetchedTuple collection.

			Tuple fetchedTuple = null;
			PName pName = pBinding.getPName();

			try {
				// returns the prefetched Tuple for this pName
				fetchedTuple = prefetchCache.getPrefetchTuple(pName, this, ctx);

				// No prefetched row means a normal SQL read, which performs its own state checks.
				if (fetchedTuple == null) {
					// This means that no row was found for the current
					// pName in the ObjectSet.
					this.read(pBinding, dsi, accessor);
				} else {

					MetaDataEntityAccessor dest = null;
					PAccessorGen genDest = null;
					// Raise an exception if accessor is null
					if (accessor == null)
						throw new PExceptionProtocol("Accessor must not be null");
					else if (accessor instanceof MetaDataEntityAccessor)
						dest = (MetaDataEntityAccessor) accessor;
					else if (accessor instanceof PAccessorGen)
						genDest = (PAccessorGen) accessor;
					else
						throw new PExceptionProtocol("Wrong type of accessor: " + accessor);

					// Compute the next state, throw an exception if unauthorized
					byte status = pBinding.getStatus();
					// The same state check as the SQL read, done only after a tuple is found.
					byte nextStatus = PStateGraph.nextStatePBinding(status, (byte) 6);
					if (nextStatus == 5)
						throw new PExceptionProtocol("Unauthorized READ operation, status=" + status);

					if (dest != null) {
						// Tuple indices follow getPrefetchSelectCols: 1 cmpLastModified_, 2
						// cmpName_, 3 cmpXMLContent_, 4 cmrNextVersion, 5 cmrPreviousVersion, 6
						// identity_.
						dest.paSetCmpLastModified(fetchedTuple.getLong(1));
						dest.paSetCmpName(fetchedTuple.getString(2));
						dest.paSetCmpXMLContent(fetchedTuple.getString(3));

						// with cmr ...

						String reference1 = fetchedTuple.getString(6);
						PName etn1;
						// Unlike the SQL path, an undefined value yields the coder's null name
						// through getNull instead of decoding a null string.
						if (fetchedTuple.isDefined(6))
							etn1 = (PName) cmrDataChildrenPnc.decodeString(reference1);
						else
							etn1 = (PName) cmrDataChildrenPnc.getNull();

						dest.paSetCmrDataChildren(etn1, dsi);
						String reference2 = fetchedTuple.getString(6);
						PName etn2;
						if (fetchedTuple.isDefined(6))
							etn2 = (PName) cmrDataParentsPnc.decodeString(reference2);
						else
							etn2 = (PName) cmrDataParentsPnc.getNull();

						dest.paSetCmrDataParents(etn2, dsi);
						String reference3 = fetchedTuple.getString(6);
						PName etn3;
						if (fetchedTuple.isDefined(6))
							etn3 = (PName) cmrMediaContentPnc.decodeString(reference3);
						else
							etn3 = (PName) cmrMediaContentPnc.getNull();

						dest.paSetCmrMediaContent(etn3, dsi);
						// Index 4 holds the next-version reference.
						String reference4 = fetchedTuple.getString(4);
						PName etn4;
						if (fetchedTuple.isDefined(4))
							etn4 = (PName) cmrNextVersionPnc.decodeString(reference4);
						else
							etn4 = (PName) cmrNextVersionPnc.getNull();

						dest.paSetCmrNextVersion(etn4, dsi);
						// Index 5 holds the previous-version reference.
						String reference5 = fetchedTuple.getString(5);
						PName etn5;
						if (fetchedTuple.isDefined(5))
							etn5 = (PName) cmrPreviousVersionPnc.decodeString(reference5);
						else
							etn5 = (PName) cmrPreviousVersionPnc.getNull();

						dest.paSetCmrPreviousVersion(etn5, dsi);
						// with cmp ...

						dest.paSetIdentity(fetchedTuple.getString(6));
					} else if (genDest != null) {
						// with cmp ...

						genDest.paSetLongField(cmpLastModified_NAME, fetchedTuple.getLong(1));
						// The generic branch uses the same tuple indices, keyed by field name.
						genDest.paSetStringField(cmpName_NAME, fetchedTuple.getString(2));
						genDest.paSetStringField(cmpXMLContent_NAME, fetchedTuple.getString(3));

						// with cmr ...

						String reference1 = fetchedTuple.getString(6);
						PName etn1;
						// Collection names again come from identity_ at index 6.
						if (fetchedTuple.isDefined(6))
							etn1 = (PName) cmrDataChildrenPnc.decodeString(reference1);
						else
							etn1 = (PName) cmrDataChildrenPnc.getNull();

						genDest.paSetRefField(cmrDataChildren_NAME, etn1, dsi);
						String reference2 = fetchedTuple.getString(6);
						PName etn2;
						if (fetchedTuple.isDefined(6))
							etn2 = (PName) cmrDataParentsPnc.decodeString(reference2);
						else
							etn2 = (PName) cmrDataParentsPnc.getNull();

						genDest.paSetRefField(cmrDataParents_NAME, etn2, dsi);
						String reference3 = fetchedTuple.getString(6);
						PName etn3;
						if (fetchedTuple.isDefined(6))
							etn3 = (PName) cmrMediaContentPnc.decodeString(reference3);
						else
							etn3 = (PName) cmrMediaContentPnc.getNull();

						genDest.paSetRefField(cmrMediaContent_NAME, etn3, dsi);
						String reference4 = fetchedTuple.getString(4);
						PName etn4;
						// Next version from index 4, with getNull when undefined.
						if (fetchedTuple.isDefined(4))
							etn4 = (PName) cmrNextVersionPnc.decodeString(reference4);
						else
							etn4 = (PName) cmrNextVersionPnc.getNull();

						genDest.paSetRefField(cmrNextVersion_NAME, etn4, dsi);
						String reference5 = fetchedTuple.getString(5);
						PName etn5;
						// Previous version from index 5, with getNull when undefined.
						if (fetchedTuple.isDefined(5))
							etn5 = (PName) cmrPreviousVersionPnc.decodeString(reference5);
						else
							etn5 = (PName) cmrPreviousVersionPnc.getNull();

						genDest.paSetRefField(cmrPreviousVersion_NAME, etn5, dsi);
						// with cmp ...

						genDest.paSetStringField(identity_NAME, fetchedTuple.getString(6));

					}
					((PBindingCtrl) pBinding).setStatus(nextStatus);
				}
			} catch (MedorException me) {
				// Only Medor failures are wrapped here; PExceptions from the accessor or the state
				// check pass through.
				throw new PExceptionProtocol(me, "Problem while trying to prefetch data from Medor");
			}
		} else {
			// call read via sql ...
			read(pBinding, dsi, accessor);
		}
	}

	/**
	 * Checks that a row with the binding's identity exists. The status moves forward before the
	 * query runs, so it changes even when the query fails.
	 */
	public boolean exist(PBinding pBinding, Object dsi) throws PException {
		if (logger != null && logger.isLoggable(BasicLevel.DEBUG)) {
			logger.log(BasicLevel.DEBUG, "Exist");
 		}
		byte status = pBinding.getStatus();

		// Compute the next state & set it if ok
		byte nextStatus = PStateGraph.nextStatePBinding(status, (byte) 5);
		if (nextStatus == 5)
			throw new PExceptionProtocol("Unauthorized EXIST operation, status=" + status);
		((PBindingCtrl) pBinding).setStatus(nextStatus);

		PName pName = pBinding.getPName();
		Connection cnx = RdbConnectionWrapper.narrow2SQL(dsi);
		PreparedStatement stmt = null;
		ResultSet rs = null;
		PExceptionIO pe = null;
		boolean result = false;
		try {
			// A fixed SQL string, not one built by the adapter like the other reads.
			stmt = cnx.prepareStatement("SELECT METADATAENTITY_.identity_ FROM METADATAENTITY_ WHERE METADATAENTITY_.identity_ = ?");
			// Set the identity parameter
			adapter.setString(stmt, 1, pName.encodeString());
			rs = stmt.executeQuery();
			// finally still runs after this return; if closing fails, the exception thrown there
			// replaces the returned value.
			return (rs.next());
		} catch (SQLException e) {
			// The SQL error is held and thrown from finally, after closing.
			pe = new PExceptionIO(e, "SQL problem while testing the existence of a DSI.");
		} finally {
			try {
				if (rs != null) {
					rs.close();
					rs = null;
				}
				if (stmt != null) {
					stmt.close();
					stmt = null;
				}
			} catch (SQLException e) {
				if (pe == null)
					pe = new PExceptionIO(e, "Problem while closing ResultSet or Statment");
			}
			if (pe != null)
				throw pe;
		}
		return result;
	}

	// association tables handling

	private HashMap associationTable = new HashMap();
	/**
	 * Set by either init method and used by every query builder and statement binding in this
	 * class.
	 */
	public RdbAdapter adapter;

	/**
	 * To get the association Tables (tables representing a JORM relationship) 
	 * @return HashMap the association Tables
	 */
	public HashMap getAssociationTable() {
		// Returns the live map, so changes made by callers affect later lookups.
		return associationTable;
	}

	/**
	 * To add an association Table (table representing a JORM relationship) 
	 * @param associationMapping the association PClassMapping
	 * @param indexes the column indexes in the table
	 */
	public void addAssociation(PClassMapping associationMapping, int[] indexes) {
		// Keyed by the mapping object; adding the same mapping again replaces its indexes.
		associationTable.put(associationMapping, indexes);
	}

	/**
	 * To get the column indexes of an association Table (table representing a JORM relationship) 
	 * @param associationMapping the association PClassMapping
	 * @return the column indexes in the table
	 */
	public int[] getIndexesTable(PClassMapping associationMapping) {
		// Returns null for a mapping that was never added.
		return (int[]) associationTable.get(associationMapping);
	}

	/** Write SQL to update the DSI data
	 * @param cnx Sql connection
	 * @param dsi the RDB DSI
	 * @param genSrc the generic accessor
	 * @param src the specialized accessor
	 * @param pName the persistent name
	 * @throws java.sql.SQLException if something is wrong due to SQL (data model incompatible)
	 * @throws java.io.IOException if something is wrong due to IO stream (during BLOB & CLOB managment)
	 * @return the query if the update did not modify exactly one row, null otherwise
	 */
	private String updateMETADATAENTITY_Table(Connection cnx, Object dsi, PAccessorGen genSrc,
			MetaDataEntityAccessor src, PName pName) throws PException, SQLException, IOException, RdbAdapterException {
		// Binds values in the order of the SET list and then the WHERE key, so paramCount runs
		// from 1 to 7. write guarantees that src or genSrc is non-null, so stmt is always
		// prepared.
		PreparedStatement stmt = null;
		String updateSQL = null;
		int paramCount = 1;
		try {
			if (src != null) {
				// identity_ is both set and used as the key; the row is located by the accessor's
				// current identity.
				updateSQL = "UPDATE METADATAENTITY_ SET cmpLastModified_ = ?, cmrPreviousVersion = ?, cmpXMLContent_ = ?, cmrNextVersion = ?, cmpName_ = ?, identity_ = ? WHERE identity_ = ?";
				stmt = cnx.prepareStatement(updateSQL);
				long long_cmpLastModified_ = src.paGetCmpLastModified();
				adapter.setLong(stmt, paramCount++, long_cmpLastModified_);
				// References are stored as the coder's encoded string, and a null encoding is
				// bound as a typed SQL NULL.
				String pname_cmrPreviousVersion = cmrPreviousVersionPnc.encodeString(src.paGetCmrPreviousVersion(dsi));
				if (pname_cmrPreviousVersion == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, pname_cmrPreviousVersion);
				String String_cmpXMLContent_ = src.paGetCmpXMLContent();
				if (String_cmpXMLContent_ == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, String_cmpXMLContent_);
				String pname_cmrNextVersion = cmrNextVersionPnc.encodeString(src.paGetCmrNextVersion(dsi));
				if (pname_cmrNextVersion == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, pname_cmrNextVersion);
				String String_cmpName_ = src.paGetCmpName();
				if (String_cmpName_ == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, String_cmpName_);
				String String_identity_ = src.paGetIdentity();
				if (String_identity_ == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, String_identity_);
				// Parameter 7, the WHERE key, is read again from the accessor and gets the same
				// value as parameter 6.
				String identity = src.paGetIdentity();
				if (identity == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, identity);
			} else if (genSrc != null) {
				// The generic accessor fills the same seven parameters in the same order, by field
				// name.
				updateSQL = "UPDATE METADATAENTITY_ SET cmpLastModified_ = ?, cmrPreviousVersion = ?, cmpXMLContent_ = ?, cmrNextVersion = ?, cmpName_ = ?, identity_ = ? WHERE identity_ = ?";
				stmt = cnx.prepareStatement(updateSQL);
				long long_cmpLastModified_ =
						genSrc.paGetLongField(cmpLastModified_NAME);
				adapter.setLong(stmt, paramCount++, long_cmpLastModified_);
				String pname_cmrPreviousVersion =
						cmrPreviousVersionPnc.encodeString(genSrc
								.paGetRefField(cmrPreviousVersion_NAME, dsi));
				if (pname_cmrPreviousVersion == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, pname_cmrPreviousVersion);
				String String_cmpXMLContent_ = genSrc.paGetStringField(cmpXMLContent_NAME);
				if (String_cmpXMLContent_ == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, String_cmpXMLContent_);
				String pname_cmrNextVersion =
						cmrNextVersionPnc.encodeString(genSrc
								.paGetRefField(cmrNextVersion_NAME, dsi));
				if (pname_cmrNextVersion == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, pname_cmrNextVersion);
				String String_cmpName_ = genSrc.paGetStringField(cmpName_NAME);
				if (String_cmpName_ == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, String_cmpName_);

				// Parameters 6 and 7 both come from the identity field.
				String String_identity_ = genSrc.paGetStringField(identity_NAME);
				if (String_identity_ == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, String_identity_);
				String identity = genSrc.paGetStringField(identity_NAME);
				if (identity == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, identity);
			}
			// One modified row clears the return value; zero or several rows return the SQL text
			// to write.
			if (stmt.executeUpdate() == 1) {
				//We expect 1 modification in the DB data
				updateSQL = null;
			}
		} finally {
			// The statement is closed even when binding or execution throws, and those exceptions
			// then reach write.
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return updateSQL;
	}

	/** Write SQL to insert the DSI data
	 * @param cnx Sql connection
	 * @param dsi the RDB DSI
	 * @param genSrc the generic accessor
	 * @param src the specialized accessor
	 * @param pName the persistent name
	 * @throws java.sql.SQLException if something is wrong due to SQL (data model incompatible)
	 * @throws java.io.IOException if something is wrong due to IO stream (during BLOB & CLOB managment)
	 * @return the query if the insert did not add exactly one row, null otherwise
	 */
	private String insertMETADATAENTITY_Table(Connection cnx, Object dsi, PAccessorGen genSrc,
			MetaDataEntityAccessor src, PName pName) throws PException, SQLException, IOException, RdbAdapterException {
		// Six parameters in column order: cmpLastModified_, cmrPreviousVersion, cmpXMLContent_,
		// cmrNextVersion, cmpName_, identity_. Collections are not written by this statement.
		PreparedStatement stmt = null;
		String insertSQL = null;
		int paramCount = 1;
		try {
			if (src != null) {
				insertSQL = "INSERT INTO METADATAENTITY_ (cmpLastModified_, cmrPreviousVersion, cmpXMLContent_, cmrNextVersion, cmpName_, identity_) VALUES (?, ?, ?, ?, ?, ?)";
				stmt = cnx.prepareStatement(insertSQL);
				long long_cmpLastModified_ = src.paGetCmpLastModified();
				adapter.setLong(stmt, paramCount++, long_cmpLastModified_);
				// A null reference encodes to null and is stored as SQL NULL.
				String pname_cmrPreviousVersion =
						cmrPreviousVersionPnc.encodeString(src
								.paGetCmrPreviousVersion(dsi));
				if (pname_cmrPreviousVersion == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, pname_cmrPreviousVersion);
				String String_cmpXMLContent_ = src.paGetCmpXMLContent();
				if (String_cmpXMLContent_ == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, String_cmpXMLContent_);
				String pname_cmrNextVersion = cmrNextVersionPnc.encodeString(src.paGetCmrNextVersion(dsi));
				if (pname_cmrNextVersion == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, pname_cmrNextVersion);
				String String_cmpName_ = src.paGetCmpName();
				if (String_cmpName_ == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, String_cmpName_);
				String String_identity_ = src.paGetIdentity();
				if (String_identity_ == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, String_identity_);
			} else if (genSrc != null) {
				// The generic branch uses the same statement and parameter order, reading fields
				// by name.
				insertSQL = "INSERT INTO METADATAENTITY_ (cmpLastModified_, cmrPreviousVersion, cmpXMLContent_, cmrNextVersion, cmpName_, identity_) VALUES (?, ?, ?, ?, ?, ?)";
				stmt = cnx.prepareStatement(insertSQL);
				long long_cmpLastModified_ =
						genSrc.paGetLongField(cmpLastModified_NAME);
				adapter.setLong(stmt, paramCount++, long_cmpLastModified_);
				String pname_cmrPreviousVersion =
						cmrPreviousVersionPnc.encodeString(genSrc
								.paGetRefField(cmrPreviousVersion_NAME, dsi));
				if (pname_cmrPreviousVersion == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, pname_cmrPreviousVersion);
				String String_cmpXMLContent_ =
						genSrc.paGetStringField(cmpXMLContent_NAME);
				if (String_cmpXMLContent_ == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, String_cmpXMLContent_);
				String pname_cmrNextVersion =
						cmrNextVersionPnc.encodeString(genSrc
								.paGetRefField(cmrNextVersion_NAME, dsi));
				if (pname_cmrNextVersion == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, pname_cmrNextVersion);
				String String_cmpName_ = genSrc.paGetStringField(cmpName_NAME);
				if (String_cmpName_ == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, String_cmpName_);
				String String_identity_ = genSrc.paGetStringField(identity_NAME);
				if (String_identity_ == null)
					adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
				else
					adapter.setString(stmt, paramCount++, String_identity_);
			}
			// One inserted row clears the return value; any other count returns the SQL text.
			if (stmt.executeUpdate() == 1) {
				insertSQL = null;
			}
		} finally {
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return insertSQL;
	}



	/** Write SQL to delete the DSI data
	 * @param cnx Sql connection
	 * @param dsi the RDB DSI
	 * @param genSrc the generic accessor
	 * @param src the specialized accessor
	 * @param pName the persistent name
	 * @throws java.sql.SQLException if something is wrong due to SQL (data model incompatible)
	 * @return the query if the delete did not remove exactly one row, null otherwise
	 */
	private String deleteMETADATAENTITY_Table(Connection cnx, Object dsi, PAccessorGen genSrc,
			MetaDataEntityAccessor src, PName pName) throws PException, SQLException, RdbAdapterException {
		// Deletes by identity only, so any other column values in the accessor are irrelevant.
		int paramCount = 1;
		PreparedStatement stmt = null;
		String deleteSql = null;
		try {

			deleteSql = "DELETE FROM METADATAENTITY_ WHERE identity_ = ?";
			stmt = cnx.prepareStatement(deleteSql);
			// src has priority, matching the dispatch in write.
			String identity = (src != null) ? src.paGetIdentity() : genSrc.paGetStringField(identity_NAME);
			if (identity == null)
				adapter.setNull(stmt, paramCount++, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
			else
				adapter.setString(stmt, paramCount++, identity);

			// Zero or several deleted rows leave the SQL text to be reported by write.
			if (stmt.executeUpdate() == 1)
				deleteSql = null;
		} finally {
			if (stmt != null) {
				stmt.close();
				stmt = null;
			}
		}
		return deleteSql;
	}

	/**
	 * Filled by computeReadQuery, which init calls; read fails until it is set.
	 */
	public String readQuery = null;
	/**
	 * Contains one extra aliased identity column, read as column 7 by getPNameIterator.
	 */
	public String prefetchedExtentQuery = null;
	/**
	 * Selects only identity_, read as column 1 by getPNameIterator.
	 */
	public String extentQuery = null;

	/**
	 * A new JoinedTable on each call, naming the main table only.
	 */
	private JoinedTable getJoinedTable() {
		return new JoinedTable("METADATAENTITY_");
	}

	/**
	 * The order here defines the tuple indices used by read(PBinding, Object, PAccessor, Object).
	 */
	public String[] getPrefetchSelectCols() {
		return new String[] {"METADATAENTITY_.cmpLastModified_", "METADATAENTITY_.cmpName_", "METADATAENTITY_.cmpXMLContent_", "METADATAENTITY_.cmrNextVersion", "METADATAENTITY_.cmrPreviousVersion", "METADATAENTITY_.identity_" };
	}

	/**
	 * No extra filter for prefetching.
	 */
	public String getPrefetchWhereClause() {
		return null;
	}

	/**
	 * A single entry naming identity_ as the column behind the class name.
	 */
	public Properties getCNId2Column() {
		Properties p = new Properties();
		p.setProperty("", "METADATAENTITY_.identity_");
		return p;
	}

	/**
	 * Prefetching joins only the main table.
	 */
	public List getPrefetchTables() {
		return Collections.singletonList(getJoinedTable());
	}


	/*
	 *	Method in charge of creating query based on the ID.
	 */
	public void computeReadQuery() {
		// Same six columns as getPrefetchSelectCols, filtered by one identity parameter.
		readQuery =  adapter.getQuery("METADATAENTITY_.cmpLastModified_, METADATAENTITY_.cmpName_, METADATAENTITY_.cmpXMLContent_, METADATAENTITY_.cmrNextVersion, METADATAENTITY_.cmrPreviousVersion, METADATAENTITY_.identity_", Collections.singletonList(getJoinedTable()),"METADATAENTITY_.identity_ = ?", false, false);
	}


	/*
	 *	Extent query creation method
	 */
	public void computeExtentQuery() throws ExpressionException {
		// Built only once; later calls leave an existing string unchanged.
		if ( extentQuery == null)
			extentQuery = adapter.getQuery("METADATAENTITY_.identity_", Collections.singletonList(getJoinedTable()),null, false, false);
	}


	/*
	 *	Prefetched query creation method
	 */
	public void computePrefetchedExtentQuery() {
		// identity_ is selected twice; the seventh column carries the pk0 alias from the adapter.
		if ( prefetchedExtentQuery == null)
			prefetchedExtentQuery = adapter.getQuery("METADATAENTITY_.cmpLastModified_, METADATAENTITY_.cmpName_, METADATAENTITY_.cmpXMLContent_, METADATAENTITY_.cmrNextVersion, METADATAENTITY_.cmrPreviousVersion, METADATAENTITY_.identity_, METADATAENTITY_.identity_" + adapter.getColumnAliasExpr("pk0")  + "", Collections.singletonList(getJoinedTable()), null, false, false);
	}


	/**
	 * Reads the identity string at column start and decodes it with the class coder, so classPNC
	 * must be set.
	 */
	public PName decode( ResultSet rs, int start, Object dsi) throws IOException,
			SQLException, PException {
		return classPNC.decodeString(adapter.getString(rs, start, null));
	}

	// classes fields
	private org.objectweb.jorm.metainfo.api.Class moc;

	/**
	 * Set by init or lazily from the structures manager.
	 */
	private PMapper mapper;

	/**
	 * Holds the PType as well as the binding role, so it must be set first.
	 */
	private PBinder binder;

	// Name Coder used to decode/encode the class name
	private PNameCoder classPNC;

	// Name coders and generic mappings of the cmr fields
	public PNameCoder cmrDataChildrenPnc;
	/**
	 * Package-private generic mappings, set by configureRefFields or setGenClassMapping and
	 * configured in init.
	 */
	PClassMapping cmrDataChildrenGCM; //generic mapping for this field
	public PNameCoder cmrDataParentsPnc;
	PClassMapping cmrDataParentsGCM; //generic mapping for this field
	public PNameCoder cmrMediaContentPnc;
	PClassMapping cmrMediaContentGCM; //generic mapping for this field
	public PNameCoder cmrNextVersionPnc;

	public PNameCoder cmrPreviousVersionPnc;
	// An array of PClassmapping that are the Subclasses of this class. 
	// Cached.	
	private PClassMapping[] subPCMs = null;

	// The begin index used in PNameIterator to make range query
	private int beginIndex = 0;
	private QueryTree queryTree = null;
	private FieldOperand[] fieldOperands = null;
	private String[] compositeFieldNames = null;

	/**
	 * May stay null; every logging site checks for null first.
	 */
	public Logger logger = null;
	public LoggerFactory loggerFactory = null;

	/**
	 * {@inheritDoc}
	 */
	public void setLogger(Logger logger) {
		// Pushes the logger to the three generic mappings, so they must already be set and must
		// implement Loggable.
		this.logger = logger;
 		
 		// propagate logger to the generic class mappings
		((Loggable) cmrDataChildrenGCM).setLogger(logger);
		((Loggable) cmrDataParentsGCM).setLogger(logger);
		((Loggable) cmrMediaContentGCM).setLogger(logger);
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	public void setLoggerFactory(LoggerFactory loggerFactory){
 		// Stored only; nothing in this class uses the factory.
 		this.loggerFactory = loggerFactory;
	}
 
 	/**
	 * {@inheritDoc}
	 */
	public Logger getLogger() {
		return logger;
	}
 
 	/**
 	 * {@inheritDoc}
 	 */
	public LoggerFactory getLoggerFactory() {
		return loggerFactory;
	}

}
