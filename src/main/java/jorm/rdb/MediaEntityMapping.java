/*
 * Maps the persistent class jorm.MediaEntity onto the relational table MEDIAENTITY_ and two join
 * tables, through JDBC and an RdbAdapter that builds SQL and converts values. Before init runs,
 * the naming coders and generic class mappings of the reference fields must be supplied, either by
 * configureRefFields or by the per-field setters, and a binder must be set with setPBinder. init
 * then types those coders, describes and initialises the three collection mappings, registers
 * columns with the structures manager, and precomputes the read, extent and prefetched extent SQL.
 * read, write and exist then move one object's state between the row keyed by cmpIdentity_ and
 * either a typed MediaEntityAccessor or a generic PAccessorGen, and advance the binding's status
 * through PStateGraph. getPNameIterator runs the extent queries to list stored identities, and the
 * prefetch methods describe the columns that a prefetch cache tuple holds.
 */
package jorm.rdb;

import java.io.IOException;
import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import jorm.MediaEntityAccessor;
import jorm.MediaEntityBinding;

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
 * PClassMapping implementation.
 */
public class MediaEntityMapping
  extends RdbFactory implements PClassMapping, PClassMappingCtrl, Loggable, PClassMappingDecoder, RdbPrefetchablePCM{
  
  /**
   * isConform tests whether a mapper name starts with this prefix, so both "rdb" and
   * "rdb.postgres" conform, while "jdbc" does not.
   */
  protected static final String MAPPER_NAME = "rdb";
  /**
   * getProjectName returns this value whatever setProjectName receives, and getPNameIterator uses
   * it to find this class's project in the meta information.
   */
  protected static final String PROJECT_NAME = "jonas";
  /**
   * Persistent field names. In the code shown, cmrChildren_NAME, cmrParents_NAME and
   * cmrMetaData_NAME are read, as the column-naming field of the RdbFieldDesc entries that init
   * builds for the join tables.
   */
  protected static final String cmpContent_NAME = "cmpContent";
  protected static final String cmpDescription_NAME = "cmpDescription";
  protected static final String cmpIdentity_NAME = "cmpIdentity";
  protected static final String cmpLastModified_NAME = "cmpLastModified";
  protected static final String cmpListeners_NAME = "cmpListeners";
  protected static final String cmpLocation_NAME = "cmpLocation";
  protected static final String cmpMimeType_NAME = "cmpMimeType";
  protected static final String cmpName_NAME = "cmpName";
  protected static final String cmrChildren_NAME = "cmrChildren";
  protected static final String cmrMetaData_NAME = "cmrMetaData";
  protected static final String cmrNextVersion_NAME = "cmrNextVersion";
  protected static final String cmrOrginal_NAME = "cmrOrginal";
  protected static final String cmrParents_NAME = "cmrParents";
  protected static final String cmrPreviousVersion_NAME = "cmrPreviousVersion";
  protected static final String cmrProxy_NAME = "cmrProxy";
  protected static final String cmrNextVersion_cmpIdentity_NAME = 
    "cmrNextVersion_cmpIdentity";
  protected static final String cmrOrginal_cmpIdentity_NAME = 
    "cmrOrginal_cmpIdentity";
  protected static final String cmrPreviousVersion_cmpIdentity_NAME = 
    "cmrPreviousVersion_cmpIdentity";
  protected static final String cmrProxy_cmpIdentity_NAME = 
    "cmrProxy_cmpIdentity";
  /**
   * Zero-length, so the class PType is created with no super types. getSuperClassNames hands out
   * this same instance.
   */
  private static final String[][] SUPER_TYPES = new String[][]{};
  /**
   * Used as the PType name of the class and of every reference to another MediaEntity, as the key
   * under which columns and the dependency are registered, and as the element class of the
   * cmrChildren and cmrParents collections.
   */
  protected static final String JORM_CLASS_NAME = "jorm.MediaEntity";
  
  // core data structure
  private PBinder binder;
  /**
   * Set by setClassPNameCoder and used by decode to turn an identity column into a PName. It stays
   * null until that setter runs.
   */
  private PNameCoder classPNC;
  /**
   * The meta object passed to init, cast to a class description. getMetaInfo returns it.
   */
  private org.objectweb.jorm.metainfo.api.Class moc;
  /**
   * Assigned by init(PMappingCallback, MetaObject), or taken from the structures manager by
   * init(PMappingStructuresManager) when still null. Both inits cast it to PMapperRdb to reach the
   * adapter.
   */
  private PMapper mapper;
  
  // dependent data structure
  public PNameCoder cmrChildrenPnc;
  /*package*/ PClassMapping cmrChildrenGCM;
  public PNameCoder cmrMetaDataPnc;
  /*package*/ PClassMapping cmrMetaDataGCM;
  /**
   * The single-valued references (cmrNextVersion, cmrOrginal, cmrPreviousVersion, cmrProxy) have a
   * coder but no generic class mapping: their encoded PName is stored in a column of MEDIAENTITY_
   * itself. The collection fields cmrChildren, cmrParents and cmrMetaData have both.
   */
  public PNameCoder cmrNextVersionPnc;
  public PNameCoder cmrOrginalPnc;
  public PNameCoder cmrParentsPnc;
  /*package*/ PClassMapping cmrParentsGCM;
  public PNameCoder cmrPreviousVersionPnc;
  public PNameCoder cmrProxyPnc;
  /**
   * Filled lazily by getSubPCMs and reused while the number of sub types stays the same.
   * getDecodedPName scans it when looking for a sub mapping that matches.
   */
  private PClassMapping[] subPCMs = null;
  private int beginIndex = 0;
  private QueryTree queryTree = null;
  private FieldOperand[] fieldOperands = null;
  private String[] compositeFieldNames = null;
    
  /**
   * May stay null. Each debug log in this class tests for null before calling isLoggable.
   */
  public Logger logger;
  public LoggerFactory loggerFactory;
   
  /**
   * These getters return whatever configureRefFields or setPNameCoder last stored, and null before
   * either has run for that field.
   */
  public PNameCoder getCmrChildrenPNameCoder(){
    return(cmrChildrenPnc); 
  }
  public PNameCoder getCmrMetaDataPNameCoder(){
    return(cmrMetaDataPnc); 
  }
  public PNameCoder getCmrNextVersionPNameCoder(){
    return(cmrNextVersionPnc); 
  }
  public PNameCoder getCmrOrginalPNameCoder(){
    return(cmrOrginalPnc); 
  }
  public PNameCoder getCmrParentsPNameCoder(){
    return(cmrParentsPnc); 
  }
  public PNameCoder getCmrPreviousVersionPNameCoder(){
    return(cmrPreviousVersionPnc); 
  }
  public PNameCoder getCmrProxyPNameCoder(){
    return(cmrProxyPnc); 
  }
  /**
   * This mapping is not a generic class mapping, so a coder without a field name is refused.
   * Coders are set per reference field with the two-argument form.
   */
  public void setPNameCoder(PNameCoder coder)
       throws PException,
              UnsupportedOperationException{
    throw new UnsupportedOperationException("This class is not a gen class");
  }
  /**
   * The field name is compared exactly against seven literals, and a null or unknown name reaches
   * the final exception. Each coder is cast to PNamingContext before it is stored, so a coder of
   * another kind fails with ClassCastException. For example, ("cmrProxy", nc) sets cmrProxyPnc and
   * returns, while ("cmpName", nc) throws.
   */
  public void setPNameCoder(String fieldName, PNameCoder coder)
       throws PException,
              UnsupportedOperationException{
    if ("cmrChildren".equals(fieldName)){
      this.cmrChildrenPnc = (PNamingContext)coder;
      return;
    }
    if ("cmrMetaData".equals(fieldName)){
      this.cmrMetaDataPnc = (PNamingContext)coder;
      return;
    }
    if ("cmrNextVersion".equals(fieldName)){
      this.cmrNextVersionPnc = (PNamingContext)coder;
      return;
    }
    if ("cmrOrginal".equals(fieldName)){
      this.cmrOrginalPnc = (PNamingContext)coder;
      return;
    }
    if ("cmrParents".equals(fieldName)){
      this.cmrParentsPnc = (PNamingContext)coder;
      return;
    }
    if ("cmrPreviousVersion".equals(fieldName)){
      this.cmrPreviousVersionPnc = (PNamingContext)coder;
      return;
    }
    if ("cmrProxy".equals(fieldName)){
      this.cmrProxyPnc = (PNamingContext)coder;
      return;
    }
    throw new UnsupportedOperationException("This class does'nt contain field reference: " + fieldName);
  }
  
  public void setGenClassMapping(PClassMapping mapping)
       throws UnsupportedOperationException{
    throw new UnsupportedOperationException("This class is not a gen class");
  }
  /**
   * Only the three collection fields accept a generic class mapping. The single parameter is
   * stored in whichever field the name selects, so ("cmrParents", m) sets cmrParentsGCM. A
   * single-valued reference such as cmrProxy reaches the exception.
   */
  public void setGenClassMapping(String fieldName, PClassMapping cmrChildrenGCM)
       throws UnsupportedOperationException{
    if ("cmrChildren".equals(fieldName)){
      this.cmrChildrenGCM = cmrChildrenGCM;
      return;
    }
    if ("cmrMetaData".equals(fieldName)){
      this.cmrMetaDataGCM = cmrChildrenGCM;
      return;
    }
    if ("cmrParents".equals(fieldName)){
      this.cmrParentsGCM = cmrChildrenGCM;
      return;
    }
    throw new UnsupportedOperationException("This class does not contain a " + fieldName +" field referencing a generic class");
  }
  
  /**
   * The argument is not stored. getProjectName returns PROJECT_NAME regardless.
   */
  public void setProjectName(String projectName){
  }
  
  /**
   * Needs the binder, the four single-reference coders and the three collection coders and
   * mappings to be in place already. A null binder or single-reference coder fails before the try
   * block, and a missing collection member fails inside it and is wrapped as a PException. The
   * steps run in order: class PType, single-reference PTypes, then each generic mapping is
   * described, typed and initialised, then structures are registered and the SQL is computed.
   */
  public void init(PMappingCallback mapper, MetaObject moc) throws PException {
    if (logger!=null&& logger.isLoggable(BasicLevel.DEBUG)){
      logger.log(BasicLevel.DEBUG,"");
    }
    this.mapper = mapper;
    // The cast requires a class meta object; any other MetaObject raises ClassCastException here.
    this.moc = (org.objectweb.jorm.metainfo.api.Class) moc;
    
    // Create the pType associated to the binder
    this.setPType(this.mapper.getPTypeSpace().createPType(JORM_CLASS_NAME, SUPER_TYPES));
    
    // initialize for the associated reference fields naming contexts
    String[][] mediaEntity_pType_cmrNextVersion_supers = 
      new String  [][]{};
    // Each single reference points at another jorm.MediaEntity, so its coder gets a PType named
    // JORM_CLASS_NAME with no super types. The same pattern repeats below for cmrPreviousVersion,
    // cmrOrginal and cmrProxy.
    PType mediaEntity_pType_cmrNextVersion = (PType)this.mapper.
      getPTypeSpace().createPType(JORM_CLASS_NAME, 
                                  mediaEntity_pType_cmrNextVersion_supers);
    cmrNextVersionPnc.setPType(mediaEntity_pType_cmrNextVersion);
    String[][] mediaEntity_pType_cmrPreviousVersion_supers = 
      new String  [][]{};
    PType mediaEntity_pType_cmrPreviousVersion = (PType)this.mapper.
      getPTypeSpace().createPType(JORM_CLASS_NAME, 
                                  mediaEntity_pType_cmrPreviousVersion_supers);
    cmrPreviousVersionPnc.setPType(mediaEntity_pType_cmrPreviousVersion);
    String[][] mediaEntity_pType_cmrOrginal_supers = 
      new String  [][]{};
    PType mediaEntity_pType_cmrOrginal = (PType)this.mapper.
      getPTypeSpace().createPType(JORM_CLASS_NAME, 
                                  mediaEntity_pType_cmrOrginal_supers);
    cmrOrginalPnc.setPType(mediaEntity_pType_cmrOrginal);
    String[][] mediaEntity_pType_cmrProxy_supers = 
      new String  [][]{};
    PType mediaEntity_pType_cmrProxy = (PType)this.mapper.
      getPTypeSpace().createPType(JORM_CLASS_NAME, 
                                  mediaEntity_pType_cmrProxy_supers);
    cmrProxyPnc.setPType(mediaEntity_pType_cmrProxy);
              
    // initialize for the associated generic class mapping
    try{
      // The adapter is needed both for the column SQL types below and for every query built after
      // the try, so its absence stops init at once.
      adapter = ((PMapperRdb)this.mapper).getRdbAdapter();
      if (adapter==null){
        throw new PException("No rdb adapter found on the mapper: " + this.mapper);
      }
      FieldDesc[] fds_tmp = null;
      // The cmrParents collection of an entity is found in MEDIAENTITY_MEDIAENTITY through the
      // cmrChildren column, which holds that entity's identity. Its elements come from the
      // cmrParents column. The cmrChildren mapping below uses the same table with the two columns
      // swapped.
      fds_tmp = new FieldDesc[]{
        new RdbFieldDesc("jorm.MediaEntity_cmpIdentity2",
                         "",
                         PTypeSpace.STRING,
                         cmrChildren_NAME,
                         adapter.getSqlType(PTypeSpace.STRING.getTypeCode(),
                                            true, -1, -1))
      };
      ((GenClassProp)this.cmrParentsGCM).setIdentifierDesc(fds_tmp);
      // An empty index description: these collections have no index column, so element order is
      // not stored.
      fds_tmp = new FieldDesc[]{
      };
      ((GenClassProp)this.cmrParentsGCM).setIndexDesc(fds_tmp);
      // The element description has two entries: a REFTOP entry with no name, column or SQL type,
      // then the descriptor of the join-table column that holds each element's identity.
      fds_tmp = new FieldDesc[]{
        new RdbFieldDesc(null,
                         null,
                         PTypeSpace.REFTOP,
                         null,
                         null),
        new RdbFieldDesc("jorm.MediaEntity_cmpIdentity1",
                         "",
                         PTypeSpace.STRING,
                         cmrParents_NAME,
                         adapter.getSqlType(PTypeSpace.STRING.getTypeCode(),
                                            true, -1, -1))
      };
      ((GenClassProp)this.cmrParentsGCM).setElemDesc(fds_tmp);
      ((RdbGenClassProp)this.cmrParentsGCM).setTableName("MEDIAENTITY_MEDIAENTITY");
      ((RdbGenClassProp)this.cmrParentsGCM).setColocated(false);
      ((RdbGenClassProp)this.cmrParentsGCM).setColocatedMaster(false);
      ((RdbGenClassProp)this.cmrParentsGCM).setReadOnly(true);
      ((RdbGenClassProp)this.cmrParentsGCM).setTypeConverter(adapter);
      // The collection PType combines the java.util.Collection interface with the element class.
      // It replaces any PType the mapping and the coder had, and it must be set before the
      // mapping's init below.
      String[] mediaEntity_pType_cmrParents_interfs =
        new String[]{"java.util.Collection"};
      String[][] mediaEntity_pType_cmrParents_supers =
        new String[][]{};
      PType mediaEntity_pType_cmrParents = (PType)this.mapper.getPTypeSpace().
        createPType(mediaEntity_pType_cmrParents_interfs, 
                    JORM_CLASS_NAME, 
                    mediaEntity_pType_cmrParents_supers);
      // Warning: overwrite the Ptype on this fieldName
      ((GenClassProp)this.cmrParentsGCM).setPType(mediaEntity_pType_cmrParents);
      // Warning: overwrite the Ptype on this fieldName
      cmrParentsPnc.setPType(mediaEntity_pType_cmrParents);
      // The generic mapping is initialised only after its identifier, index, element, table and
      // PType settings are in place. It receives no meta object.
      cmrParentsGCM.init(mapper, null); 
      // The cmrChildren mapping reads the same table from the other side. Unlike cmrParents it is
      // not marked read-only, so of the two mappings over MEDIAENTITY_MEDIAENTITY only this one is
      // left writable.
      fds_tmp = new FieldDesc[]{
        new RdbFieldDesc("jorm.MediaEntity_cmpIdentity1",
                         "",
                         PTypeSpace.STRING,
                         cmrParents_NAME,
                         adapter.getSqlType(PTypeSpace.STRING.getTypeCode(),
                                            true, -1, -1))
      };
      ((GenClassProp)this.cmrChildrenGCM).setIdentifierDesc(fds_tmp);
      fds_tmp = new FieldDesc[]{
      };
      ((GenClassProp)this.cmrChildrenGCM).setIndexDesc(fds_tmp);
      fds_tmp = new FieldDesc[]{
        new RdbFieldDesc(null,
                         null,
                         PTypeSpace.REFTOP,
                         null,
                         null),
        new RdbFieldDesc("jorm.MediaEntity_cmpIdentity2",
                         "",
                         PTypeSpace.STRING,
                         cmrChildren_NAME,
                         adapter.getSqlType(PTypeSpace.STRING.getTypeCode(),
                                            true, -1, -1))
      };
      ((GenClassProp)this.cmrChildrenGCM).setElemDesc(fds_tmp);
      ((RdbGenClassProp)this.cmrChildrenGCM).setTableName("MEDIAENTITY_MEDIAENTITY");
      ((RdbGenClassProp)this.cmrChildrenGCM).setColocated(false);
      ((RdbGenClassProp)this.cmrChildrenGCM).setColocatedMaster(false);
      ((RdbGenClassProp)this.cmrChildrenGCM).setReadOnly(false);
      ((RdbGenClassProp)this.cmrChildrenGCM).setTypeConverter(adapter);
      String[] mediaEntity_pType_cmrChildren_interfs =
        new String[]{"java.util.Collection"};
      String[][] mediaEntity_pType_cmrChildren_supers =
        new String[][]{};
      PType mediaEntity_pType_cmrChildren = (PType)this.mapper.getPTypeSpace().
        createPType(mediaEntity_pType_cmrChildren_interfs, 
                    JORM_CLASS_NAME, 
                    mediaEntity_pType_cmrChildren_supers);
      // Warning: overwrite the Ptype on this fieldName
      ((GenClassProp)this.cmrChildrenGCM).setPType(mediaEntity_pType_cmrChildren);
      // Warning: overwrite the Ptype on this fieldName
      cmrChildrenPnc.setPType(mediaEntity_pType_cmrChildren);
      cmrChildrenGCM.init(mapper, null); 
      // The cmrMetaData collection lives in METADATAENTITY_MEDIAENTITY. The owning MediaEntity
      // identity is in cmrMediaContent and each element identity is in cmrMetaData. Its element
      // PType, built below, names jorm.MetaDataEntity rather than this class.
      fds_tmp = new FieldDesc[]{
        new RdbFieldDesc("jorm.MediaEntity_cmpIdentity",
                         "",
                         PTypeSpace.STRING,
                         "cmrMediaContent",
                         adapter.getSqlType(PTypeSpace.STRING.getTypeCode(),
                                            true, -1, -1))
      };
      ((GenClassProp)this.cmrMetaDataGCM).setIdentifierDesc(fds_tmp);
      fds_tmp = new FieldDesc[]{
      };
      ((GenClassProp)this.cmrMetaDataGCM).setIndexDesc(fds_tmp);
      fds_tmp = new FieldDesc[]{
        new RdbFieldDesc(null,
                         null,
                         PTypeSpace.REFTOP,
                         null,
                         null),
        new RdbFieldDesc("jorm.MetaDataEntity_identity",
                         "",
                         PTypeSpace.STRING,
                         cmrMetaData_NAME,
                         adapter.getSqlType(PTypeSpace.STRING.getTypeCode(),
                                            true, -1, -1))
      };
      ((GenClassProp)this.cmrMetaDataGCM).setElemDesc(fds_tmp);
      ((RdbGenClassProp)this.cmrMetaDataGCM).setTableName("METADATAENTITY_MEDIAENTITY");
      ((RdbGenClassProp)this.cmrMetaDataGCM).setColocated(false);
      ((RdbGenClassProp)this.cmrMetaDataGCM).setColocatedMaster(false);
      ((RdbGenClassProp)this.cmrMetaDataGCM).setReadOnly(false);
      ((RdbGenClassProp)this.cmrMetaDataGCM).setTypeConverter(adapter);
      String[] jorm_MetaDataEntity_pType_cmrMetaData_interfs =
        new String[]{"java.util.Collection"};
      String[][] jorm_MetaDataEntity_pType_cmrMetaData_supers =
        new String[][]{};
      PType jorm_MetaDataEntity_pType_cmrMetaData = (PType)this.mapper.getPTypeSpace().
        createPType(jorm_MetaDataEntity_pType_cmrMetaData_interfs, 
                    "jorm.MetaDataEntity", 
                    jorm_MetaDataEntity_pType_cmrMetaData_supers);
      // Warning: overwrite the Ptype on this fieldName
      ((GenClassProp)this.cmrMetaDataGCM).setPType(jorm_MetaDataEntity_pType_cmrMetaData);
      // Warning: overwrite the Ptype on this fieldName
      cmrMetaDataPnc.setPType(jorm_MetaDataEntity_pType_cmrMetaData);
      cmrMetaDataGCM.init(mapper, null); 
      // Registration of tables and columns happens inside the try, so a failure there is also
      // reported as a mapping initialization error.
      init(this.mapper.getPMappingStructuresManager());
    }
    catch(Exception e){
      // Adapter type errors, and any other failure, are turned into a PException here.
      if (e instanceof RdbAdapterException){
        throw new PException(e, "Column type computing error: ");
      }
      e.printStackTrace();
      throw new PException(e, "Mapping initialization error: ");
    }
    // The SQL is built only after the adapter is known. computeReadQuery rebuilds readQuery on
    // each call, while the two extent queries are built only while still null, so a repeated init
    // keeps the first extent strings.
    computeReadQuery();
    try{
      computeExtentQuery();
    }
    catch(ExpressionException ee){
      // computeExtentQuery declares ExpressionException, and init exposes only PException, so the
      // exception is wrapped here.
      throw new PException(ee);
    }
    computePrefetchedExtentQuery();
  }
  
  /**
   * Declares the class, registers every column of MEDIAENTITY_ and of the two join tables, records
   * the dependency on jorm.MetaDataEntity, and then marks the class defined. It can run before the
   * other init, in which case it finds the mapper and adapter itself.
   */
  public void init(PMappingStructuresManager indexPMSM) throws PException {
    indexPMSM.declareClass(JORM_CLASS_NAME);
    try{
      // The manager must be the relational kind, because addTableColumn is used. In the column
      // list, cmpIdentity_ is the one column whose SQL-type flag and the two booleans after its
      // type are true. The join-table columns pass false as the last argument, whereas the
      // MEDIAENTITY_ columns pass true.
      RdbPMappingStructuresManager pmsm = (RdbPMappingStructuresManager)indexPMSM;
      if (mapper==null){
        mapper = pmsm.getPMapper();
      }
      if (adapter==null){
        adapter = ((PMapperRdb)mapper).getRdbAdapter();
        if (this.adapter==null){
          throw new PException("No rdb adapter found on the mapper: " + mapper);
        }
      }
(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_", "cmpLastModified_", adapter.getSqlType(PTypeSpace.LONG.getTypeCode(), false, -1, -1), false, false, true);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_", "cmrOrginal", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_", "cmpIdentity_", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), true, -1, -1), true, true, true);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_", "cmrPreviousVersion", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_", "cmpListeners_", adapter.getSqlType(PTypeSpace.SERIALIZED.getTypeCode(), false, -1, -1), false, false, true);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_", "cmrNextVersion", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_", "cmpLocation_", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_", "cmrProxy", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_", "cmpName_", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_", "cmpDescription_", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_", "cmpMimeType_", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, true);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_", "cmpContent_", adapter.getSqlType(PTypeSpace.BYTEARRAY.getTypeCode(), false, -1, -1), false, false, true);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_MEDIAENTITY", "cmrParents", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, false);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_MEDIAENTITY", "cmrChildren", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, false);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_MEDIAENTITY", "cmrChildren", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, false);(pmsm).addTableColumn(JORM_CLASS_NAME, "MEDIAENTITY_MEDIAENTITY", "cmrParents", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, false);(pmsm).addTableColumn(JORM_CLASS_NAME, "METADATAENTITY_MEDIAENTITY", "cmrMediaContent", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, false);(pmsm).addTableColumn(JORM_CLASS_NAME, "METADATAENTITY_MEDIAENTITY", "cmrMetaData", adapter.getSqlType(PTypeSpace.STRING.getTypeCode(), false, -1, -1), false, false, false);
      // Declared because cmrMetaData elements belong to jorm.MetaDataEntity.
      indexPMSM.addDependency(JORM_CLASS_NAME, "jorm.MetaDataEntity");
    }
    catch(Exception e){
      // Any failure in this block, a ClassCastException on the manager included, becomes a
      // PException that carries only the message text.
      throw new PException("Error while registering mapping structures: " + e.getMessage());
    }
    // Runs only when every registration above succeeded.
    classDefined(indexPMSM);
  }
  /**
   * Takes the manager from the mapper, so the mapper must already be set. Otherwise this throws
   * NullPointerException.
   */
  protected void classDefined()
       throws PException{
    PMappingStructuresManager indexPMSM = mapper.getPMappingStructuresManager();
    classDefined(indexPMSM);
  }
    
  public void classDefined(PMappingStructuresManager down)
       throws PException{
    // A null manager is rejected with a PException rather than failing on the call below.
    if (down == null)
      {
        throw new PException("PMappingStructureManager is null: " + JORM_CLASS_NAME + " cannot be registered in a cluster.");
      }

    down.classDefined(JORM_CLASS_NAME);
  }
  
  public PMapper getPMapper(){
    return(mapper);
  }

  public PBinder getPBinder(){
    return(binder);
  }
  
  public PNameCoder getClassPNameCoder(){
    return(classPNC);
  }
  
  public PNameCoder getPNameCoder()
       throws UnsupportedOperationException{
    throw new UnsupportedOperationException("This class is not a gen class");
  }
  /**
   * Accepts the same seven field names as setPNameCoder. The result is null for a name whose coder
   * has not been set yet.
   */
  public PNameCoder getPNameCoder(String fieldName)
       throws UnsupportedOperationException{
    if ("cmrChildren".equals(fieldName)){
      return(cmrChildrenPnc);
    }
    if ("cmrMetaData".equals(fieldName)){
      return(cmrMetaDataPnc);
    }
    if ("cmrNextVersion".equals(fieldName)){
      return(cmrNextVersionPnc);
    }
    if ("cmrOrginal".equals(fieldName)){
      return(cmrOrginalPnc);
    }
    if ("cmrParents".equals(fieldName)){
      return(cmrParentsPnc);
    }
    if ("cmrPreviousVersion".equals(fieldName)){
      return(cmrPreviousVersionPnc);
    }
    if ("cmrProxy".equals(fieldName)){
      return(cmrProxyPnc);
    }
    throw new UnsupportedOperationException("This class does'nt contain field reference " + fieldName);
  }
  
  public String getClassName(){
    return(JORM_CLASS_NAME);
  }
 
  public PClassMapping getGenClassMapping()
       throws UnsupportedOperationException{
    throw new UnsupportedOperationException("This class is not a gen class");
  }
  /**
   * Only the three collection fields have a generic class mapping. The single-valued references
   * throw here.
   */
  public PClassMapping getGenClassMapping(String fieldName)
       throws UnsupportedOperationException{
    if ("cmrChildren".equals(fieldName)){
      return(cmrChildrenGCM);
    }
    if ("cmrMetaData".equals(fieldName)){
      return(cmrMetaDataGCM);
    }
    if ("cmrParents".equals(fieldName)){
      return(cmrParentsGCM);
    }
    throw new UnsupportedOperationException("This class does not contain a " + fieldName +" field which would reference a generic class");
  }
  
  /**
   * A prefix test, so "rdb.mysql" conforms. A null name throws NullPointerException.
   */
  public boolean isConform(String mapperName){
    return(mapperName.startsWith(MAPPER_NAME));
  }
  
  public String getProjectName(){
    return(PROJECT_NAME);
  }
  
  public org.objectweb.jorm.metainfo.api.MetaObject getMetaInfo(){
    return(moc);
  }
  
  public String[][] getSuperClassNames(){
    return(SUPER_TYPES);
  }
  
  public void setPBinder(PBinder binder){
    this.binder = binder;
  }
    
  public void setClassPNameCoder(PNameCoder classPNC)
    throws PException{
    this.classPNC = classPNC;
  }
  
  /**
   * Each call builds a fresh MediaEntityBinding and initialises it with this mapping, so the
   * binding can reach the coders and the SQL above.
   */
  public PBinding createPBinding() throws PException {
    if (logger!=null && logger.isLoggable(BasicLevel.DEBUG)){
      logger.log(BasicLevel.DEBUG,"");
    }
    PBinding binding = (PBinding) new MediaEntityBinding();
    binding.init(this);
    return binding;
  }
  
  /**
   * Shorthand for a shallow, non-prefetching iterator with no transient context.
   */
  public Iterator getPNameIterator(Object ctx) throws PException{
    return(getPNameIterator(ctx, false, false, null));
  }
  
  /**
   * Lists the identities stored for this class. The mapper name is cut at its first dot, so
   * "rdb.mysql" becomes "rdb", and that name selects this class's relational mapping in the meta
   * information. With deep set, the inheritance query covers sub classes and nbPks is the number
   * of extent field names plus one. Otherwise the string precomputed by init is used.
   */
  public PNameIterator getPNameIterator(Object ctx, boolean deep, boolean prefetch, Object transientCtx)
    throws PException{
    PreparedStatement ps = null;
    // The context is unwrapped to a JDBC connection. The statement below is prepared on it.
    Connection connection = RdbConnectionWrapper.narrow2SQL(ctx);
    try{
      String mapperName = this.mapper.getMapperName();
      if (mapperName.indexOf(".")!=-1){
        mapperName = mapperName.substring(0, mapperName.indexOf("."));
      }
      RdbClassMapping cm = 
        (RdbClassMapping)((RdbMapping)this.mapper.getMetaInfoManager().
                          getClass(this.getClassName()).getClassProject(this.getProjectName()).
                          getMapping(mapperName)).getClassMapping();
      String query = "";
      int nbPks = 0;
      if (deep){ // inheritance
          query = cm.getRdbInheritanceQuery().getExtentQuery(this.mapper, prefetch, true, "MEDIAENTITY_.cmpIdentity_", this);
        nbPks = cm.getRdbInheritanceQuery().getExtentFieldsNames(prefetch, true).size()+1;
      }
      else{
        query = (prefetch)?prefetchedExtentQuery:this.extentQuery;
        // Thirteen is the column count of prefetchedExtentQuery: the twelve attribute columns plus
        // cmpIdentity_ selected again under the pk0 alias. Any change to that select list must
        // change this number too. extentQuery has the identity alone, in column 1.
        nbPks = (prefetch)?13:1;
      }
      ps = connection.prepareStatement(query); 
      // The statement and its result set are handed to the iterator and are not closed here;
      // only a failure closes the statement.
      return new MediaEntityResultIterator(transientCtx, ps, ps.executeQuery(), this.binder, prefetch, deep, logger, nbPks, this);
    }
    catch(SQLException e){
      // The statement is closed on failure. A second SQLException from close is dropped, so the
      // original error is the one reported.
      try { if (ps != null) ps.close(); } catch (SQLException ignored) { }
      throw new PExceptionIO(e, "SQL problem while computing the PName Iterator: class <MediaEntity>.");
    }
    catch(MedorException me){
      try { if (ps != null) ps.close(); } catch (SQLException ignored) { }
      throw new PExceptionIO(me, "Medor problem while initializing the PName Iterator: class <MediaEntity>.");
    }
  }
  
  /**
   * Return all the PCMs of the direct descendant of this class
   * @exception PException if the PType is not well defined
   */
  public PClassMapping[] getSubPCMs() throws PException{
    PType pt = getPType();
    if(pt == null) throw new PException("No PType defined for the PClassMapping of the class" + JORM_CLASS_NAME);
    PType[] subptypes = pt.getSubTypes();
    // With no sub types this returns null, not an empty array.
    if(subptypes == null || subptypes.length == 0) return null;
    // The lookups are redone only when the cached array is missing or its length differs from the
    // current number of sub types.
    if(subPCMs == null || subPCMs.length != subptypes.length){
        PMapper pm = getPMapper();
        subPCMs = new PClassMapping[subptypes.length];
        for(int i=0;i<subptypes.length;i++){
            subPCMs[i] = pm.lookup(subptypes[i].getJormName());
        }
    }
    return subPCMs;
  }

  public synchronized PName resolve(Object ctx, PName pn)
    throws PException{
    // The resolution does nothing
    return pn;
  }

  /**
   * Returns false for every input, so getDecodedPName always takes the branch that scans subPCMs.
   */
  public boolean match(Object tc, boolean projIdsOnly)
    throws PException{
    return false;
  }

  public PName getDecodedPName(TupleCollection collection, PName originalPName, boolean projIdsOnly)
       throws PException{
    PBinder pb = null;
    // Because match returns false here, the binder comes from the first sub mapping whose match
    // succeeds. The loop assigns pb on each pass, but it exits right after the matching mapping,
    // so pb is that mapping's binder.
    if (this.match(collection, projIdsOnly)){
      pb = this.getPBinder();
    }
    else{
      boolean matched = false;
      for(int i=0; i<subPCMs.length && !matched; i++){
        matched = subPCMs[i].match(collection, projIdsOnly);
        pb = subPCMs[i].getPBinder();
      }
      if (!matched){
        throw new PException("Problem with Medor while resolving pname on the PCM " + JORM_CLASS_NAME + ". No class found for the pname " + originalPName.toString() + ".");
      }
    }
    // The original name is turned into its string form and decoded again by the chosen binder, so
    // the result belongs to that binder.
    return pb.decodeString(originalPName.encodeString());
  }

  /**
   * Asks the factory for a coder for each reference field. Collection fields get a
   * Collection-typed coder plus a generic class mapping whose element class is jorm.MediaEntity,
   * or jorm.MetaDataEntity for cmrMetaData. Single-valued fields get a coder typed by the target
   * class. This must run before init, which dereferences all seven coders.
   */
  public void configureRefFields(ReferenceConfigurator pnFactory)
       throws PException,
              UnsupportedOperationException{
    PClassMapping pcm = null;
    this.cmrChildrenPnc = (PNamingContext)pnFactory.getPNameCoder(JORM_CLASS_NAME, "cmrChildren", new String[]{"java.util.Collection"});
    pcm = pnFactory.getGenClassMapping(JORM_CLASS_NAME, "cmrChildren", new String[]{"java.util.Collection"}, JORM_CLASS_NAME);
    this.cmrChildrenGCM = pcm;
    this.cmrMetaDataPnc = (PNamingContext)pnFactory.getPNameCoder(JORM_CLASS_NAME, "cmrMetaData", new String[]{"java.util.Collection"});
    pcm = pnFactory.getGenClassMapping(JORM_CLASS_NAME, "cmrMetaData", new String[]{"java.util.Collection"}, "jorm.MetaDataEntity");
    this.cmrMetaDataGCM = pcm;
    this.cmrNextVersionPnc = (PNamingContext)pnFactory.getPNameCoder(JORM_CLASS_NAME, "cmrNextVersion", JORM_CLASS_NAME);
    this.cmrOrginalPnc = (PNamingContext)pnFactory.getPNameCoder(JORM_CLASS_NAME, "cmrOrginal", JORM_CLASS_NAME);
    this.cmrParentsPnc = (PNamingContext)pnFactory.getPNameCoder(JORM_CLASS_NAME, "cmrParents", new String[]{"java.util.Collection"});
    pcm = pnFactory.getGenClassMapping(JORM_CLASS_NAME, "cmrParents", new String[]{"java.util.Collection"}, JORM_CLASS_NAME);
    this.cmrParentsGCM = pcm;
    this.cmrPreviousVersionPnc = (PNamingContext)pnFactory.getPNameCoder(JORM_CLASS_NAME, "cmrPreviousVersion", JORM_CLASS_NAME);
    this.cmrProxyPnc = (PNamingContext)pnFactory.getPNameCoder(JORM_CLASS_NAME, "cmrProxy", JORM_CLASS_NAME);
  }
  
  /**
   * Both PType accessors delegate to the binder, so setPBinder must be called before init or
   * getSubPCMs.
   */
  public PType getPType(){
    return(binder.getPType());
  }
  
  public void setPType(PType ptype){
    binder.setPType(ptype);
  }
  
  /**
   * The typed accessor is tested first, so an accessor that is both kinds uses the typed path. The
   * next status is derived before any SQL runs. The current status picks the statement: the
   * Remove, Insert and Update branches delete, insert or update the row. Any other status runs no
   * SQL but still advances. A helper returns its SQL text when the affected row count is not
   * exactly one; that text is thrown, so the status then stays unchanged.
   */
  public void write(PBinding binder, Object ctx, PAccessor pa) throws PException{
    Connection connection = null;
    MediaEntityAccessor mob = null;
    PAccessorGen paccessorGen = null;
    if (pa == null){
      throw new PExceptionProtocol("Accessor must not be null");
    }
    if (pa instanceof MediaEntityAccessor){
      mob = (MediaEntityAccessor)pa;
    }
    else if (pa instanceof PAccessorGen){
      paccessorGen = (PAccessorGen)pa;
    }
    else {
      throw new PExceptionProtocol("Wrong type of accessor: " + pa);
    }
    // The status is read once and used both for the transition check and for choosing the
    // statement below, so the branch matches the status that was checked.
    byte crtState = binder.getStatus(); 
    byte nextState = PStateGraph.nextStatePBinding(crtState, (byte) 7);
    if (nextState == 5){
      throw new PExceptionProtocol("Unauthorized WRITE operation, status=" + crtState);
    }
    connection = RdbConnectionWrapper.narrow2SQL(ctx); 
    try{
      // A status routed here runs only the delete. No insert or update follows in the same call.
      if (crtState == 2){
        if (logger!=null&& logger.isLoggable(BasicLevel.DEBUG)){
          logger.log(BasicLevel.DEBUG,"Remove");
        }
        String statement = deleteMEDIAENTITY_Table(connection, ctx, paccessorGen, mob, binder.getPName());
        if (statement!=null){
          throw new PExceptionIO("Risk to loose modifications to class [MediaEntity]: problematic SQL query -> {" + statement +  "}");
        }
      }
      else if (crtState == 3){
        if (logger!=null&& logger.isLoggable(BasicLevel.DEBUG)){
          logger.log(BasicLevel.DEBUG,"Insert");
        }
        String statement = insertMEDIAENTITY_Table(connection, ctx, paccessorGen, mob, binder.getPName());
        if (statement!=null){
          throw new PExceptionIO("Risk to loose modifications to class [MediaEntity]: problematic SQL query -> {" + statement +  "}");
        }
      }
      else if (crtState == 1){
        if (logger!=null&& logger.isLoggable(BasicLevel.DEBUG)){
          logger.log(BasicLevel.DEBUG,"Update");
        }
        String statement = updateMEDIAENTITY_Table(connection, ctx, paccessorGen, mob, binder.getPName());
        if (statement!=null){
          throw new PExceptionIO("Risk to loose modifications to class [MediaEntity]: problematic SQL query -> {" + statement +  "}");
        }
      }
    }
    catch(SQLException e){
      // The three catches give SQL, stream and adapter failures a common PExceptionIO. In each
      // case the binding keeps its old status because the setStatus after the try is skipped.
      throw new PExceptionIO(e, "SQL problem while writing the DSI.");
    }
    catch(IOException e){
      throw new PExceptionIO(e, "Stream IO problem while writing the DSI.");
    }
    catch(RdbAdapterException t){
      throw new PExceptionIO(t, "SQL problem while writing the DSI.");
    }
    ((PBindingCtrl)binder).setStatus(nextState);
  }
  
  /**
   * Loads one row by identity into the accessor. readQuery returns twelve columns in this order: 1
   * cmpContent_, 2 cmpDescription_, 3 cmpIdentity_, 4 cmpLastModified_, 5 cmpListeners_, 6
   * cmpLocation_, 7 cmpMimeType_, 8 cmpName_, 9 cmrNextVersion, 10 cmrOrginal, 11
   * cmrPreviousVersion, 12 cmrProxy. Errors are held in error so the result set and statement are
   * closed before anything is thrown. The status advances only after a successful read.
   */
  public void read(PBinding binder, Object ctx, PAccessor pa) throws PException{
    if (logger!=null&& logger.isLoggable(BasicLevel.DEBUG)){
      logger.log(BasicLevel.DEBUG,"Read");
    }
    byte crtState = binder.getStatus();
    MediaEntityAccessor mob = null;
    PAccessorGen paccessorGen = null;
    if (pa == null){
      throw new PExceptionProtocol("Accessor must not be null");
    }
    if (pa instanceof MediaEntityAccessor){
      mob = (MediaEntityAccessor)pa;
    }
    else if (pa instanceof PAccessorGen){
      paccessorGen = (PAccessorGen)pa;
    }
    else {
      throw new PExceptionProtocol("Wrong type of accessor: " + pa);
    }
    // The transition is checked before any SQL, so a read refused by the state graph never touches
    // the database.
    byte nextState = PStateGraph.nextStatePBinding(crtState, (byte) 6);
    if (nextState == 5){
      throw new PExceptionProtocol("Unauthorized READ operation, status=" + crtState);
    }
    PName pn = binder.getPName();
    Connection connection = RdbConnectionWrapper.narrow2SQL(ctx);
    PreparedStatement ps = null;
    ResultSet rs = null;
    PException error = null;
    
    try {
      ps = connection.prepareStatement(readQuery);
      // The encoded PName is bound as the identity, so the string stored in cmpIdentity_ must
      // equal the PName's encoded form.
      adapter.setString(ps, 1, pn.encodeString());
      rs = ps.executeQuery();
      if(rs.next()){
        if (mob!=null){
          mob.paSetCmpContent(adapter.getByteArray(rs, 1, null));
          mob.paSetCmpDescription(adapter.getString(rs, 2, null));
          mob.paSetCmpIdentity(adapter.getString(rs, 3, null));
          // The adapter is given -1L as its fallback value for this long column.
          mob.paSetCmpLastModified(adapter.getLong(rs, 4, -1L));
          mob.paSetCmpListeners(adapter.getSerialized(rs, 5, null));
          mob.paSetCmpLocation(adapter.getString(rs, 6, null));
          mob.paSetCmpMimeType(adapter.getString(rs, 7, null));
          mob.paSetCmpName(adapter.getString(rs, 8, null));
          // wasNull refers to the column just read, so it must be called straight after getString.
          // A SQL NULL reaches the coder as null rather than as the fallback string.
          String cmrOrginal_strValue = adapter.getString(rs, 10, null);
          PName cmrOrginal_pnValue = null;
          if (rs.wasNull()){
            cmrOrginal_pnValue = this.cmrOrginalPnc.decodeString(null);
          }
          else{
            cmrOrginal_pnValue = this.cmrOrginalPnc.decodeString(cmrOrginal_strValue);
          }
          mob.paSetCmrOrginal(cmrOrginal_pnValue, ctx);
          String cmrPreviousVersion_strValue = adapter.getString(rs, 11, null);
          PName cmrPreviousVersion_pnValue = null;
          if (rs.wasNull()){
            cmrPreviousVersion_pnValue = this.cmrPreviousVersionPnc.decodeString(null);
          }
          else{
            cmrPreviousVersion_pnValue = this.cmrPreviousVersionPnc.decodeString(cmrPreviousVersion_strValue);
          }
          mob.paSetCmrPreviousVersion(cmrPreviousVersion_pnValue, ctx);
          // The collection reference is decoded from column 3, this entity's own identity. The
          // collection is named by its owner, matching the generic mappings whose identifier
          // column holds a MediaEntity identity. cmrParents and cmrMetaData below read the same
          // column.
          String cmrChildren_strValue = adapter.getString(rs, 3, null);
          PName cmrChildren_pnValue = null;
          if (rs.wasNull()){
            cmrChildren_pnValue = this.cmrChildrenPnc.decodeString(null);
          }
          else{
            cmrChildren_pnValue = this.cmrChildrenPnc.decodeString(cmrChildren_strValue);
          }
          mob.paSetCmrChildren(cmrChildren_pnValue, ctx);
          String cmrParents_strValue = adapter.getString(rs, 3, null);
          PName cmrParents_pnValue = null;
          if (rs.wasNull()){
            cmrParents_pnValue = this.cmrParentsPnc.decodeString(null);
          }
          else{
            cmrParents_pnValue = this.cmrParentsPnc.decodeString(cmrParents_strValue);
          }
          mob.paSetCmrParents(cmrParents_pnValue, ctx);
          // cmrNextVersion comes from column 9, out of the order of the calls above but matching
          // the select list.
          String cmrNextVersion_strValue = adapter.getString(rs, 9, null);
          PName cmrNextVersion_pnValue = null;
          if (rs.wasNull()){
            cmrNextVersion_pnValue = this.cmrNextVersionPnc.decodeString(null);
          }
          else{
            cmrNextVersion_pnValue = this.cmrNextVersionPnc.decodeString(cmrNextVersion_strValue);
          }
          mob.paSetCmrNextVersion(cmrNextVersion_pnValue, ctx);
          String cmrProxy_strValue = adapter.getString(rs, 12, null);
          PName cmrProxy_pnValue = null;
          if (rs.wasNull()){
            cmrProxy_pnValue = this.cmrProxyPnc.decodeString(null);
          }
          else{
            cmrProxy_pnValue = this.cmrProxyPnc.decodeString(cmrProxy_strValue);
          }
          mob.paSetCmrProxy(cmrProxy_pnValue, ctx);
          String cmrMetaData_strValue = adapter.getString(rs, 3, null);
          PName cmrMetaData_pnValue = null;
          if (rs.wasNull()){
            cmrMetaData_pnValue = this.cmrMetaDataPnc.decodeString(null);
          }
          else{
            cmrMetaData_pnValue = this.cmrMetaDataPnc.decodeString(cmrMetaData_strValue);
          }
          mob.paSetCmrMetaData(cmrMetaData_pnValue, ctx);
        }
        else if (paccessorGen!=null){
          // The generic path reads the same column positions as the typed path, but sets each
          // value by field name.
          paccessorGen.paSetByteArrayField("cmpContent", adapter.getByteArray(rs, 1, null));
          paccessorGen.paSetStringField("cmpDescription", adapter.getString(rs, 2, null));
          paccessorGen.paSetStringField("cmpIdentity", adapter.getString(rs, 3, null));
          paccessorGen.paSetLongField("cmpLastModified", adapter.getLong(rs, 4, -1L));
          paccessorGen.paSetSerializedField("cmpListeners", adapter.getSerialized(rs, 5, null));
          paccessorGen.paSetStringField("cmpLocation", adapter.getString(rs, 6, null));
          paccessorGen.paSetStringField("cmpMimeType", adapter.getString(rs, 7, null));
          paccessorGen.paSetStringField("cmpName", adapter.getString(rs, 8, null));
          String cmrOrginal_strValue = adapter.getString(rs, 10, null);
          PName cmrOrginal_pnValue = null;
          if (rs.wasNull()){
            cmrOrginal_pnValue = this.cmrOrginalPnc.decodeString(null);
          }
          else{
            cmrOrginal_pnValue = this.cmrOrginalPnc.decodeString(cmrOrginal_strValue);
          }
          paccessorGen.paSetRefField("cmrOrginal", cmrOrginal_pnValue, ctx);
          String cmrPreviousVersion_strValue = adapter.getString(rs, 11, null);
          PName cmrPreviousVersion_pnValue = null;
          if (rs.wasNull()){
            cmrPreviousVersion_pnValue = this.cmrPreviousVersionPnc.decodeString(null);
          }
          else{
            cmrPreviousVersion_pnValue = this.cmrPreviousVersionPnc.decodeString(cmrPreviousVersion_strValue);
          }
          paccessorGen.paSetRefField("cmrPreviousVersion", cmrPreviousVersion_pnValue, ctx);
          String cmrChildren_strValue = adapter.getString(rs, 3, null);
          PName cmrChildren_pnValue = null;
          if (rs.wasNull()){
            cmrChildren_pnValue = this.cmrChildrenPnc.decodeString(null);
          }
          else{
            cmrChildren_pnValue = this.cmrChildrenPnc.decodeString(cmrChildren_strValue);
          }
          paccessorGen.paSetRefField("cmrChildren", cmrChildren_pnValue, ctx);
          String cmrParents_strValue = adapter.getString(rs, 3, null);
          PName cmrParents_pnValue = null;
          if (rs.wasNull()){
            cmrParents_pnValue = this.cmrParentsPnc.decodeString(null);
          }
          else{
            cmrParents_pnValue = this.cmrParentsPnc.decodeString(cmrParents_strValue);
          }
          paccessorGen.paSetRefField("cmrParents", cmrParents_pnValue, ctx);
          String cmrNextVersion_strValue = adapter.getString(rs, 9, null);
          PName cmrNextVersion_pnValue = null;
          if (rs.wasNull()){
            cmrNextVersion_pnValue = this.cmrNextVersionPnc.decodeString(null);
          }
          else{
            cmrNextVersion_pnValue = this.cmrNextVersionPnc.decodeString(cmrNextVersion_strValue);
          }
          paccessorGen.paSetRefField("cmrNextVersion", cmrNextVersion_pnValue, ctx);
          String cmrProxy_strValue = adapter.getString(rs, 12, null);
          PName cmrProxy_pnValue = null;
          if (rs.wasNull()){
            cmrProxy_pnValue = this.cmrProxyPnc.decodeString(null);
          }
          else{
            cmrProxy_pnValue = this.cmrProxyPnc.decodeString(cmrProxy_strValue);
          }
          paccessorGen.paSetRefField("cmrProxy", cmrProxy_pnValue, ctx);
          String cmrMetaData_strValue = adapter.getString(rs, 3, null);
          PName cmrMetaData_pnValue = null;
          if (rs.wasNull()){
            cmrMetaData_pnValue = this.cmrMetaDataPnc.decodeString(null);
          }
          else{
            cmrMetaData_pnValue = this.cmrMetaDataPnc.decodeString(cmrMetaData_strValue);
          }
          paccessorGen.paSetRefField("cmrMetaData", cmrMetaData_pnValue, ctx);
        }
      } 
      else throw new PExceptionNoDSI("No entry matching with the following identifier: " + pn);
    }
    catch(PException p) {
      // PExceptions, the no-row case included, are kept unchanged. Any other exception is wrapped
      // as an IO problem.
      error = p;
    }
    catch(Exception e) {
      error = new PExceptionIO(e, "Problem while reading the DSI.");
    }
    // CLOSE the result set
    finally {
      // Close the PreparedStatement
      try{
        // Each resource is set to null after closing, and this block runs on success and on
        // failure.
        if(rs != null){
          rs.close();
          rs = null;
        }
        if(ps != null){
          ps.close();
          ps = null;
        }
      }
      catch(SQLException sqle) {
        // A close failure is reported only when no earlier error exists, so the first cause wins.
        if(error == null){
          error = new PExceptionIO(sqle, "Problem while closing ResultSet or Statment");
        }
      }
      // Throwing from inside finally means a failed read never reaches the status update below.
      if(error != null){
        throw error;
      }
    } 
    ((PBindingCtrl)binder).setStatus(nextState);
  }
  
  /**
   * Uses the prefetch cache when both a cache and a transient context exist. Otherwise, or when
   * the cache has no tuple for this name, it falls back to the SQL read. Tuple positions 1 to 12
   * follow getPrefetchSelectCols. The accessor and status checks run only after a cache hit; on a
   * miss the plain read repeats them.
   */
  public void read(PBinding binder, Object ctx, PAccessor pa, Object transientCtx) throws PException{    
    PrefetchCache pref = getPMapper().getPrefetchCache();
    
    if(pref != null && transientCtx != null){
      PName pname = binder.getPName();
      try {
        Tuple t = pref.getPrefetchTuple(pname, this, transientCtx);
        // No prefetched tuple for this name, so the data is read by SQL instead. That read also
        // advances the status.
        if(t == null){
          read(binder, ctx, pa);
          return;
        }
        
        MediaEntityAccessor mob = null;
        PAccessorGen paccessorGen = null;
        if (pa == null){
          throw new PExceptionProtocol("Accessor must not be null");
        }
        if (pa instanceof MediaEntityAccessor){
          mob = (MediaEntityAccessor)pa;
        }
        else if (pa instanceof PAccessorGen){
          paccessorGen = (PAccessorGen)pa;
        }
        else {
          throw new PExceptionProtocol("Wrong type of accessor: " + pa);
        }
        byte crtState = binder.getStatus();
        byte nextState = PStateGraph.nextStatePBinding(crtState, (byte) 6);
        // The same transition check as the SQL read, applied before any value is copied from the
        // tuple.
        if (nextState == 5){
          throw new PExceptionProtocol("Unauthorized READ operation, status=" + crtState);
        }
        
        if (mob!=null){
          // Tuple indexes are 1-based and follow the column order of getPrefetchSelectCols, with
          // the identity at position 3.
          mob.paSetCmpContent(t.getByteArray(1));
          mob.paSetCmpDescription(t.getString(2));
          mob.paSetCmpIdentity(t.getString(3));
          mob.paSetCmpLastModified(t.getLong(4));
          mob.paSetCmpListeners((Serializable)t.getObject(5));
          mob.paSetCmpLocation(t.getString(6));
          mob.paSetCmpMimeType(t.getString(7));
          mob.paSetCmpName(t.getString(8));
          // Here an undefined tuple entry is turned into the coder's null name with getNull,
          // rather than passing null to decodeString as the SQL read does. The collections again
          // take their name from the identity at position 3.
          String cmrChildren_strValue = t.getString(3);
          if (t.isDefined(3)){
            mob.paSetCmrChildren(this.cmrChildrenPnc.decodeString(cmrChildren_strValue), ctx);
          }
          else{
            mob.paSetCmrChildren(this.cmrChildrenPnc.getNull(), ctx);
          }
          String cmrMetaData_strValue = t.getString(3);
          if (t.isDefined(3)){
            mob.paSetCmrMetaData(this.cmrMetaDataPnc.decodeString(cmrMetaData_strValue), ctx);
          }
          else{
            mob.paSetCmrMetaData(this.cmrMetaDataPnc.getNull(), ctx);
          }
          String cmrNextVersion_strValue = t.getString(9);
          if (t.isDefined(9)){
            mob.paSetCmrNextVersion(this.cmrNextVersionPnc.decodeString(cmrNextVersion_strValue), ctx);
          }
          else{
            mob.paSetCmrNextVersion(this.cmrNextVersionPnc.getNull(), ctx);
          }
          String cmrOrginal_strValue = t.getString(10);
          if (t.isDefined(10)){
            mob.paSetCmrOrginal(this.cmrOrginalPnc.decodeString(cmrOrginal_strValue), ctx);
          }
          else{
            mob.paSetCmrOrginal(this.cmrOrginalPnc.getNull(), ctx);
          }
          String cmrParents_strValue = t.getString(3);
          if (t.isDefined(3)){
            mob.paSetCmrParents(this.cmrParentsPnc.decodeString(cmrParents_strValue), ctx);
          }
          else{
            mob.paSetCmrParents(this.cmrParentsPnc.getNull(), ctx);
          }
          String cmrPreviousVersion_strValue = t.getString(11);
          if (t.isDefined(11)){
            mob.paSetCmrPreviousVersion(this.cmrPreviousVersionPnc.decodeString(cmrPreviousVersion_strValue), ctx);
          }
          else{
            mob.paSetCmrPreviousVersion(this.cmrPreviousVersionPnc.getNull(), ctx);
          }
          String cmrProxy_strValue = t.getString(12);
          if (t.isDefined(12)){
            mob.paSetCmrProxy(this.cmrProxyPnc.decodeString(cmrProxy_strValue), ctx);
          }
          else{
            mob.paSetCmrProxy(this.cmrProxyPnc.getNull(), ctx);
          }
        }
        else if (paccessorGen!=null){
          paccessorGen.paSetByteArrayField("cmpContent", t.getByteArray(1));
          paccessorGen.paSetStringField("cmpDescription", t.getString(2));
          paccessorGen.paSetStringField("cmpIdentity", t.getString(3));
          paccessorGen.paSetLongField("cmpLastModified", t.getLong(4));
          paccessorGen.paSetSerializedField("cmpListeners", (Serializable)t.getObject(5));
          paccessorGen.paSetStringField("cmpLocation", t.getString(6));
          paccessorGen.paSetStringField("cmpMimeType", t.getString(7));
          paccessorGen.paSetStringField("cmpName", t.getString(8));
          String cmrChildren_strValue = t.getString(3);
          if (t.isDefined(3)){
            paccessorGen.paSetRefField("cmrChildren", this.cmrChildrenPnc.decodeString(cmrChildren_strValue), ctx);
          }
          else{
            paccessorGen.paSetRefField("cmrChildren", this.cmrChildrenPnc.getNull(), ctx);
          }
          String cmrMetaData_strValue = t.getString(3);
          if (t.isDefined(3)){
            paccessorGen.paSetRefField("cmrMetaData", this.cmrMetaDataPnc.decodeString(cmrMetaData_strValue), ctx);
          }
          else{
            paccessorGen.paSetRefField("cmrMetaData", this.cmrMetaDataPnc.getNull(), ctx);
          }
          String cmrNextVersion_strValue = t.getString(9);
          if (t.isDefined(9)){
            paccessorGen.paSetRefField("cmrNextVersion", this.cmrNextVersionPnc.decodeString(cmrNextVersion_strValue), ctx);
          }
          else{
            paccessorGen.paSetRefField("cmrNextVersion", this.cmrNextVersionPnc.getNull(), ctx);
          }
          String cmrOrginal_strValue = t.getString(10);
          if (t.isDefined(10)){
            paccessorGen.paSetRefField("cmrOrginal", this.cmrOrginalPnc.decodeString(cmrOrginal_strValue), ctx);
          }
          else{
            paccessorGen.paSetRefField("cmrOrginal", this.cmrOrginalPnc.getNull(), ctx);
          }
          String cmrParents_strValue = t.getString(3);
          if (t.isDefined(3)){
            paccessorGen.paSetRefField("cmrParents", this.cmrParentsPnc.decodeString(cmrParents_strValue), ctx);
          }
          else{
            paccessorGen.paSetRefField("cmrParents", this.cmrParentsPnc.getNull(), ctx);
          }
          String cmrPreviousVersion_strValue = t.getString(11);
          if (t.isDefined(11)){
            paccessorGen.paSetRefField("cmrPreviousVersion", this.cmrPreviousVersionPnc.decodeString(cmrPreviousVersion_strValue), ctx);
          }
          else{
            paccessorGen.paSetRefField("cmrPreviousVersion", this.cmrPreviousVersionPnc.getNull(), ctx);
          }
          String cmrProxy_strValue = t.getString(12);
          if (t.isDefined(12)){
            paccessorGen.paSetRefField("cmrProxy", this.cmrProxyPnc.decodeString(cmrProxy_strValue), ctx);
          }
          else{
            paccessorGen.paSetRefField("cmrProxy", this.cmrProxyPnc.getNull(), ctx);
          }
        }
        ((PBindingCtrl)binder).setStatus(nextState);
      }
      catch (MedorException me){
        // Only MedorException is translated here. PExceptions from the accessors and coders pass
        // through unchanged.
        throw new PExceptionProtocol(me, "Problem while trying to prefetch data from Medor");
      }
    }
    else{
      read(binder, ctx, pa);
    }
  }
  
  /**
   * Unlike read and write, the status advances before the query runs, so the binding has moved
   * even when the SQL then fails. The result is whether at least one row carries the encoded
   * identity.
   */
  public boolean exist(PBinding binder, Object ctx) throws PException{
    if (logger!=null && logger.isLoggable(BasicLevel.DEBUG)){
      logger.log(BasicLevel.DEBUG,"Exist");
    }
    byte crtState = binder.getStatus();
    byte nextState = PStateGraph.nextStatePBinding(crtState, (byte) 5);
    if (nextState == 5){
      throw new PExceptionProtocol("Unauthorized EXIST operation, status=" + crtState);
    }
    ((PBindingCtrl)binder).setStatus(nextState);
    PName pn = binder.getPName();
    Connection connection = RdbConnectionWrapper.narrow2SQL(ctx);
    PreparedStatement ps = null;
    ResultSet rs = null;
    PExceptionIO error = null;
    boolean exist = false;
    try{
      ps = connection.prepareStatement("SELECT MEDIAENTITY_.cmpIdentity_ FROM MEDIAENTITY_ WHERE MEDIAENTITY_.cmpIdentity_ = ?" );
      adapter.setString(ps, 1, pn.encodeString());
      rs = ps.executeQuery();
      // next() is true when the query returned any row; the row's content is not read.
      exist = rs.next();
    }
    catch(SQLException sqle){
      error = new PExceptionIO(sqle, "SQL problem while testing the existence of a DSI.");
    }
    finally{
      try{
        if(rs != null) {
          rs.close();
          rs = null;
        }
        if(ps != null){
          ps.close();
          ps = null;
        }
      }
      catch(SQLException sqle){
        if(error == null){
          error = new PExceptionIO(sqle, "Problem while closing ResultSet or Statment");
        }
      }
      // A SQL error from the query or from closing is thrown only after both resources have been
      // closed.
      if(error != null)
        {
          throw error;
        }
    }
    return(exist);
  } 
  
  /**
   * Maps a PClassMapping to an array of field indexes. A second addAssociation for the same
   * mapping replaces the first. getIndexesTable returns null for a mapping never added.
   * getAssociationTable returns this live map, not a copy.
   */
  private HashMap associationTable = new HashMap();
  
  public HashMap getAssociationTable(){
    return(associationTable);
  }
  
  public void addAssociation(PClassMapping pcm, int[] fieldIndexes){
    associationTable.put(pcm, fieldIndexes);
  }
  
  public int[] getIndexesTable(PClassMapping pcm){
    return((int[])associationTable.get(pcm));
  }
  
  /**
   * Public and set by either init. Every SQL value conversion and every query string in this class
   * goes through it.
   */
  public RdbAdapter adapter;
  
  /**
   * Updates the twelve columns in SET order 1 to 12, then binds the identity a second time as
   * parameter 13 for WHERE. Both come from the same accessor value, so the row keeps its identity.
   * A null identity becomes WHERE cmpIdentity_ = NULL, which under SQL rules matches no row. The
   * count is then 0 and the query text is returned.
   */
  private String updateMEDIAENTITY_Table(Connection connection, Object ctx, PAccessorGen paccessorGen, MediaEntityAccessor mob, PName pn)
    throws PException, SQLException, IOException, RdbAdapterException{
    String stQuery = null;
    PreparedStatement statement = null;
    String whereIdentity = null;
    try{
      if (mob!=null) {
        stQuery = "UPDATE MEDIAENTITY_ SET cmpLastModified_ = ?, cmrOrginal = ?, cmpIdentity_ = ?, cmrPreviousVersion = ?, cmpListeners_ = ?, cmrNextVersion = ?, cmpLocation_ = ?, cmrProxy = ?, cmpName_ = ?, cmpDescription_ = ?, cmpMimeType_ = ?, cmpContent_ = ? WHERE cmpIdentity_ = ?";
        statement = connection.prepareStatement("UPDATE MEDIAENTITY_ SET cmpLastModified_ = ?, cmrOrginal = ?, cmpIdentity_ = ?, cmrPreviousVersion = ?, cmpListeners_ = ?, cmrNextVersion = ?, cmpLocation_ = ?, cmrProxy = ?, cmpName_ = ?, cmpDescription_ = ?, cmpMimeType_ = ?, cmpContent_ = ? WHERE cmpIdentity_ = ?");
        long cmpLastModified_localVar = mob.paGetCmpLastModified();
        // The long value is a primitive, so it needs no null branch, unlike every other parameter.
        adapter.setLong(statement, 1, cmpLastModified_localVar);
        String cmrOrginal_object_encodedPn = null;
        // A reference is stored as its coder's string form. A null encoding is written as SQL NULL
        // with the string type code, so the column type matches the non-null case.
        cmrOrginal_object_encodedPn = cmrOrginalPnc.encodeString(mob.paGetCmrOrginal(ctx));
        if (cmrOrginal_object_encodedPn == null){
          adapter.setNull(statement, 2, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 2, cmrOrginal_object_encodedPn);
        }
        String cmpIdentity_localVar = mob.paGetCmpIdentity();
        if (cmpIdentity_localVar == null){
          adapter.setNull(statement, 3, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 3, cmpIdentity_localVar);
        }
        String cmrPreviousVersion_object_encodedPn = null;
        cmrPreviousVersion_object_encodedPn = cmrPreviousVersionPnc.encodeString(mob.paGetCmrPreviousVersion(ctx));
        if (cmrPreviousVersion_object_encodedPn == null){
          adapter.setNull(statement, 4, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 4, cmrPreviousVersion_object_encodedPn);
        }
        Serializable cmpListeners_localVar = mob.paGetCmpListeners();
        if (cmpListeners_localVar == null){
          adapter.setNull(statement, 5, adapter.getSqlTypeCode(PTypeSpace.SERIALIZED.getTypeCode(), null));
        }
        else{
          adapter.setSerialized(statement, 5, cmpListeners_localVar);
        }
        String cmrNextVersion_object_encodedPn = null;
        cmrNextVersion_object_encodedPn = cmrNextVersionPnc.encodeString(mob.paGetCmrNextVersion(ctx));
        if (cmrNextVersion_object_encodedPn == null){
          adapter.setNull(statement, 6, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 6, cmrNextVersion_object_encodedPn);
        }
        String cmpLocation_localVar = mob.paGetCmpLocation();
        if (cmpLocation_localVar == null){
          adapter.setNull(statement, 7, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 7, cmpLocation_localVar);
        }
        String cmrProxy_object_encodedPn = null;
        cmrProxy_object_encodedPn = cmrProxyPnc.encodeString(mob.paGetCmrProxy(ctx));
        if (cmrProxy_object_encodedPn == null){
          adapter.setNull(statement, 8, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 8, cmrProxy_object_encodedPn);
        }
        String cmpName_localVar = mob.paGetCmpName();
        if (cmpName_localVar == null){
          adapter.setNull(statement, 9, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 9, cmpName_localVar);
        }
        String cmpDescription_localVar = mob.paGetCmpDescription();
        if (cmpDescription_localVar == null){
          adapter.setNull(statement, 10, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 10, cmpDescription_localVar);
        }
        String cmpMimeType_localVar = mob.paGetCmpMimeType();
        if (cmpMimeType_localVar == null){
          adapter.setNull(statement, 11, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 11, cmpMimeType_localVar);
        }
        byte[] cmpContent_localVar = mob.paGetCmpContent();
        if (cmpContent_localVar == null){
          adapter.setNull(statement, 12, adapter.getSqlTypeCode(PTypeSpace.BYTEARRAY.getTypeCode(), null));
        }
        else{
          adapter.setByteArray(statement, 12, cmpContent_localVar);
        }
        // WHERE clause
        whereIdentity = mob.paGetCmpIdentity();
        if (whereIdentity == null){
          adapter.setNull(statement, 13, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else {
          adapter.setString(statement, 13, whereIdentity);
        }
        // A count other than one means no row had this identity, or several did. Returning the SQL
        // text makes write throw instead of advancing the status.
        int nb = statement.executeUpdate();
        if (nb != 1){
          return(stQuery);
        }
      }
      else if (paccessorGen!=null) {
        stQuery = "UPDATE MEDIAENTITY_ SET cmpLastModified_ = ?, cmrOrginal = ?, cmpIdentity_ = ?, cmrPreviousVersion = ?, cmpListeners_ = ?, cmrNextVersion = ?, cmpLocation_ = ?, cmrProxy = ?, cmpName_ = ?, cmpDescription_ = ?, cmpMimeType_ = ?, cmpContent_ = ? WHERE cmpIdentity_ = ?";
        statement = connection.prepareStatement("UPDATE MEDIAENTITY_ SET cmpLastModified_ = ?, cmrOrginal = ?, cmpIdentity_ = ?, cmrPreviousVersion = ?, cmpListeners_ = ?, cmrNextVersion = ?, cmpLocation_ = ?, cmrProxy = ?, cmpName_ = ?, cmpDescription_ = ?, cmpMimeType_ = ?, cmpContent_ = ? WHERE cmpIdentity_ = ?");
        long cmpLastModified_localVar = paccessorGen.paGetLongField("cmpLastModified");
        adapter.setLong(statement, 1, cmpLastModified_localVar);
        String cmrOrginal_object_encodedPn = null;
        cmrOrginal_object_encodedPn = cmrOrginalPnc.encodeString(paccessorGen.paGetRefField("cmrOrginal",ctx));
        if (cmrOrginal_object_encodedPn == null){
          adapter.setNull(statement, 2, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 2, cmrOrginal_object_encodedPn);
        }
        String cmpIdentity_localVar = paccessorGen.paGetStringField("cmpIdentity");
        if (cmpIdentity_localVar == null){
          adapter.setNull(statement, 3, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 3, cmpIdentity_localVar);
        }
        String cmrPreviousVersion_object_encodedPn = null;
        cmrPreviousVersion_object_encodedPn = cmrPreviousVersionPnc.encodeString(paccessorGen.paGetRefField("cmrPreviousVersion",ctx));
        if (cmrPreviousVersion_object_encodedPn == null){
          adapter.setNull(statement, 4, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 4, cmrPreviousVersion_object_encodedPn);
        }
        Serializable cmpListeners_localVar = paccessorGen.paGetSerializedField("cmpListeners");
        if (cmpListeners_localVar == null){
          adapter.setNull(statement, 5, adapter.getSqlTypeCode(PTypeSpace.SERIALIZED.getTypeCode(), null));
        }
        else{
          adapter.setSerialized(statement, 5, cmpListeners_localVar);
        }
        String cmrNextVersion_object_encodedPn = null;
        cmrNextVersion_object_encodedPn = cmrNextVersionPnc.encodeString(paccessorGen.paGetRefField("cmrNextVersion",ctx));
        if (cmrNextVersion_object_encodedPn == null){
          adapter.setNull(statement, 6, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 6, cmrNextVersion_object_encodedPn);
        }
        String cmpLocation_localVar = paccessorGen.paGetStringField("cmpLocation");
        if (cmpLocation_localVar == null){
          adapter.setNull(statement, 7, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 7, cmpLocation_localVar);
        }
        String cmrProxy_object_encodedPn = null;
        cmrProxy_object_encodedPn = cmrProxyPnc.encodeString(paccessorGen.paGetRefField("cmrProxy",ctx));
        if (cmrProxy_object_encodedPn == null){
          adapter.setNull(statement, 8, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 8, cmrProxy_object_encodedPn);
        }
        String cmpName_localVar = paccessorGen.paGetStringField("cmpName");
        if (cmpName_localVar == null){
          adapter.setNull(statement, 9, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 9, cmpName_localVar);
        }
        String cmpDescription_localVar = paccessorGen.paGetStringField("cmpDescription");
        if (cmpDescription_localVar == null){
          adapter.setNull(statement, 10, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 10, cmpDescription_localVar);
        }
        String cmpMimeType_localVar = paccessorGen.paGetStringField("cmpMimeType");
        if (cmpMimeType_localVar == null){
          adapter.setNull(statement, 11, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 11, cmpMimeType_localVar);
        }
        byte[] cmpContent_localVar = paccessorGen.paGetByteArrayField("cmpContent");
        if (cmpContent_localVar == null){
          adapter.setNull(statement, 12, adapter.getSqlTypeCode(PTypeSpace.BYTEARRAY.getTypeCode(), null));
        }
        else{
          adapter.setByteArray(statement, 12, cmpContent_localVar);
        }
        // WHERE clause
        whereIdentity = paccessorGen.paGetStringField("cmpIdentity");
        if (whereIdentity == null){
          adapter.setNull(statement, 13, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else {
          adapter.setString(statement, 13, whereIdentity);
        }
        int nb = statement.executeUpdate();
        if (nb != 1){
          return(stQuery);
	}
      }
    }
    finally{
      // The statement is closed on every exit, the early return with the query text included.
      if(statement != null){
        statement.close();
        statement = null;
      }
    }
    // null signals success to write. Only a non-null return is treated as a failed change.
    return(null);
  }
  
  /**
   * Inserts one row with the twelve MEDIAENTITY_ columns in the same order as the update's SET
   * list. The identity comes from the accessor's cmpIdentity field. The collection fields are not
   * in this table, so nothing is written for them here.
   */
  private String insertMEDIAENTITY_Table(Connection connection, Object ctx, PAccessorGen paccessorGen, MediaEntityAccessor mob, PName pn)
    throws PException, SQLException, IOException, RdbAdapterException {
    String stQuery = null;
    PreparedStatement statement = null;
    try{
      if (mob!=null){
        stQuery = "INSERT INTO MEDIAENTITY_ (cmpLastModified_, cmrOrginal, cmpIdentity_, cmrPreviousVersion, cmpListeners_, cmrNextVersion, cmpLocation_, cmrProxy, cmpName_, cmpDescription_, cmpMimeType_, cmpContent_) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        statement = connection.prepareStatement("INSERT INTO MEDIAENTITY_ (cmpLastModified_, cmrOrginal, cmpIdentity_, cmrPreviousVersion, cmpListeners_, cmrNextVersion, cmpLocation_, cmrProxy, cmpName_, cmpDescription_, cmpMimeType_, cmpContent_) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" );
        long cmpLastModified_localVar = mob.paGetCmpLastModified();
        adapter.setLong(statement, 1, cmpLastModified_localVar);
        String cmrOrginal_object_encodedPn = null;
        cmrOrginal_object_encodedPn = cmrOrginalPnc.encodeString(mob.paGetCmrOrginal(ctx));
        if (cmrOrginal_object_encodedPn == null){
          adapter.setNull(statement, 2, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 2, cmrOrginal_object_encodedPn);
        }
        String cmpIdentity_localVar = mob.paGetCmpIdentity();
        if (cmpIdentity_localVar == null){
          adapter.setNull(statement, 3, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 3, cmpIdentity_localVar);
        }
        String cmrPreviousVersion_object_encodedPn = null;
        cmrPreviousVersion_object_encodedPn = cmrPreviousVersionPnc.encodeString(mob.paGetCmrPreviousVersion(ctx));
        if (cmrPreviousVersion_object_encodedPn == null){
          adapter.setNull(statement, 4, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 4, cmrPreviousVersion_object_encodedPn);
        }
        Serializable cmpListeners_localVar = mob.paGetCmpListeners();
        if (cmpListeners_localVar == null){
          adapter.setNull(statement, 5, adapter.getSqlTypeCode(PTypeSpace.SERIALIZED.getTypeCode(), null));
        }
        else{
          adapter.setSerialized(statement, 5, cmpListeners_localVar);
        }
        String cmrNextVersion_object_encodedPn = null;
        cmrNextVersion_object_encodedPn = cmrNextVersionPnc.encodeString(mob.paGetCmrNextVersion(ctx));
        if (cmrNextVersion_object_encodedPn == null){
          adapter.setNull(statement, 6, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 6, cmrNextVersion_object_encodedPn);
        }
        String cmpLocation_localVar = mob.paGetCmpLocation();
        if (cmpLocation_localVar == null){
          adapter.setNull(statement, 7, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 7, cmpLocation_localVar);
        }
        String cmrProxy_object_encodedPn = null;
        cmrProxy_object_encodedPn = cmrProxyPnc.encodeString(mob.paGetCmrProxy(ctx));
        if (cmrProxy_object_encodedPn == null){
          adapter.setNull(statement, 8, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 8, cmrProxy_object_encodedPn);
        }
        String cmpName_localVar = mob.paGetCmpName();
        if (cmpName_localVar == null){
          adapter.setNull(statement, 9, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 9, cmpName_localVar);
        }
        String cmpDescription_localVar = mob.paGetCmpDescription();
        if (cmpDescription_localVar == null){
          adapter.setNull(statement, 10, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 10, cmpDescription_localVar);
        }
        String cmpMimeType_localVar = mob.paGetCmpMimeType();
        if (cmpMimeType_localVar == null){
          adapter.setNull(statement, 11, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 11, cmpMimeType_localVar);
        }
        byte[] cmpContent_localVar = mob.paGetCmpContent();
        if (cmpContent_localVar == null){
          adapter.setNull(statement, 12, adapter.getSqlTypeCode(PTypeSpace.BYTEARRAY.getTypeCode(), null));
        }
        else{
          adapter.setByteArray(statement, 12, cmpContent_localVar);
        }
        // An insert that reports a row count other than one returns the SQL text, which write
        // turns into an exception.
        int nb = statement.executeUpdate();
        if (nb != 1){
          return(stQuery);
        }
      }
      else if (paccessorGen!=null){
        stQuery = "INSERT INTO MEDIAENTITY_ (cmpLastModified_, cmrOrginal, cmpIdentity_, cmrPreviousVersion, cmpListeners_, cmrNextVersion, cmpLocation_, cmrProxy, cmpName_, cmpDescription_, cmpMimeType_, cmpContent_) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        statement = connection.prepareStatement("INSERT INTO MEDIAENTITY_ (cmpLastModified_, cmrOrginal, cmpIdentity_, cmrPreviousVersion, cmpListeners_, cmrNextVersion, cmpLocation_, cmrProxy, cmpName_, cmpDescription_, cmpMimeType_, cmpContent_) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)" );
        long cmpLastModified_localVar = paccessorGen.paGetLongField("cmpLastModified");
        adapter.setLong(statement, 1, cmpLastModified_localVar);
        String cmrOrginal_object_encodedPn = null;
        cmrOrginal_object_encodedPn = cmrOrginalPnc.encodeString(paccessorGen.paGetRefField("cmrOrginal",ctx));
        if (cmrOrginal_object_encodedPn == null){
          adapter.setNull(statement, 2, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 2, cmrOrginal_object_encodedPn);
        }
        String cmpIdentity_localVar = paccessorGen.paGetStringField("cmpIdentity");
        if (cmpIdentity_localVar == null){
          adapter.setNull(statement, 3, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 3, cmpIdentity_localVar);
        }
        String cmrPreviousVersion_object_encodedPn = null;
        cmrPreviousVersion_object_encodedPn = cmrPreviousVersionPnc.encodeString(paccessorGen.paGetRefField("cmrPreviousVersion",ctx));
        if (cmrPreviousVersion_object_encodedPn == null){
          adapter.setNull(statement, 4, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 4, cmrPreviousVersion_object_encodedPn);
        }
        Serializable cmpListeners_localVar = paccessorGen.paGetSerializedField("cmpListeners");
        if (cmpListeners_localVar == null){
          adapter.setNull(statement, 5, adapter.getSqlTypeCode(PTypeSpace.SERIALIZED.getTypeCode(), null));
        }
        else{
          adapter.setSerialized(statement, 5, cmpListeners_localVar);
        }
        String cmrNextVersion_object_encodedPn = null;
        cmrNextVersion_object_encodedPn = cmrNextVersionPnc.encodeString(paccessorGen.paGetRefField("cmrNextVersion",ctx));
        if (cmrNextVersion_object_encodedPn == null){
          adapter.setNull(statement, 6, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 6, cmrNextVersion_object_encodedPn);
        }
        String cmpLocation_localVar = paccessorGen.paGetStringField("cmpLocation");
        if (cmpLocation_localVar == null){
          adapter.setNull(statement, 7, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 7, cmpLocation_localVar);
        }
        String cmrProxy_object_encodedPn = null;
        cmrProxy_object_encodedPn = cmrProxyPnc.encodeString(paccessorGen.paGetRefField("cmrProxy",ctx));
        if (cmrProxy_object_encodedPn == null){
          adapter.setNull(statement, 8, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 8, cmrProxy_object_encodedPn);
        }
        String cmpName_localVar = paccessorGen.paGetStringField("cmpName");
        if (cmpName_localVar == null){
          adapter.setNull(statement, 9, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 9, cmpName_localVar);
        }
        String cmpDescription_localVar = paccessorGen.paGetStringField("cmpDescription");
        if (cmpDescription_localVar == null){
          adapter.setNull(statement, 10, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 10, cmpDescription_localVar);
        }
        String cmpMimeType_localVar = paccessorGen.paGetStringField("cmpMimeType");
        if (cmpMimeType_localVar == null){
          adapter.setNull(statement, 11, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
        }
        else{
          adapter.setString(statement, 11, cmpMimeType_localVar);
        }
        byte[] cmpContent_localVar = paccessorGen.paGetByteArrayField("cmpContent");
        if (cmpContent_localVar == null){
          adapter.setNull(statement, 12, adapter.getSqlTypeCode(PTypeSpace.BYTEARRAY.getTypeCode(), null));
        }
        else{
          adapter.setByteArray(statement, 12, cmpContent_localVar);
        }
        int nb = statement.executeUpdate();
        if (nb != 1){
          return(stQuery);
	}
      }
    }
    finally{
      if(statement != null){
        statement.close();
        statement = null;
      }
    }
    return(null);
  }
  
  /**
   * Deletes by the accessor's identity only. write has already ensured that one of the two
   * accessors is non-null. A null identity binds SQL NULL, matches no row, and so returns the
   * query text.
   */
  private String deleteMEDIAENTITY_Table(Connection connection, Object ctx, PAccessorGen paccessorGen, MediaEntityAccessor mob, PName pn)
    throws PException, SQLException, RdbAdapterException {
    String stQuery = null;
    PreparedStatement statement = null;
    String whereIdentity = null;
    try{
      stQuery = "DELETE FROM MEDIAENTITY_ WHERE cmpIdentity_ = ?";
      statement = connection.prepareStatement("DELETE FROM MEDIAENTITY_ WHERE cmpIdentity_ = ?" );
      // the identity is taken from whichever accessor is available
      whereIdentity = (mob != null) ? mob.paGetCmpIdentity() : paccessorGen.paGetStringField("cmpIdentity");
      if (whereIdentity == null){
        adapter.setNull(statement, 1, adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(), null));
      }
      else {
        adapter.setString(statement, 1, whereIdentity);
      }
      int nb = statement.executeUpdate();
      // Zero rows deleted, or more than one, both count as failure for write.
      if (nb != 1){
        return(stQuery);
      }
    }
    finally{
      if(statement != null){
        statement.close();
        statement = null;
      }
    }
    return(null);
  }
  
  /**
   * Built by computeReadQuery during init. read prepares this string with one placeholder for the
   * identity.
   */
  public String readQuery = null;
  /**
   * The thirteen-column extent select used when getPNameIterator prefetches. It is built once
   * while null.
   */
  public String prefetchedExtentQuery = null;
  public String extentQuery = null;
  
  /**
   * A new JoinedTable for MEDIAENTITY_ is made on each call, so callers never share one instance.
   */
  private JoinedTable getJoinedTable(){
    return(new JoinedTable("MEDIAENTITY_"));
  }

  /**
   * Returns the select colums of the full attributes for prefetch
   */
  public String[] getPrefetchSelectCols() {
    // This order fixes the tuple positions read by the prefetching read, such as identity at 3 and
    // cmrProxy at 12. It also matches the first twelve columns of readQuery and
    // prefetchedExtentQuery.
    return new String[]{
      "MEDIAENTITY_.cmpContent_", 
      "MEDIAENTITY_.cmpDescription_", 
      "MEDIAENTITY_.cmpIdentity_", 
      "MEDIAENTITY_.cmpLastModified_", 
      "MEDIAENTITY_.cmpListeners_", 
      "MEDIAENTITY_.cmpLocation_", 
      "MEDIAENTITY_.cmpMimeType_", 
      "MEDIAENTITY_.cmpName_", 
      "MEDIAENTITY_.cmrNextVersion", 
      "MEDIAENTITY_.cmrOrginal", 
      "MEDIAENTITY_.cmrPreviousVersion", 
      "MEDIAENTITY_.cmrProxy"
    };
  }

  /**
   * Returns the where clause to be executed for the prefetch of the full
   * attributes
   */
  public String getPrefetchWhereClause() {
    // No extra condition is supplied for the prefetch query.
    return null;
  }
  
  /**
   * Returns the map between the CompositeNames between the column names
   * (final for medor)
   */
  public Properties getCNId2Column(){
    // The identity has a single unnamed component, mapped under the empty key to the qualified
    // cmpIdentity_ column.
    Properties topLevel = new Properties();
    topLevel.setProperty("", "MEDIAENTITY_.cmpIdentity_");
    return(topLevel);
  }

  /**
   * Returns a list of the Joined tables (for select and select *)
   */
  public List getPrefetchTables(){
    return(Collections.singletonList(getJoinedTable()));
  }
  
  /**
   * The select list matches the column positions used by read, and the condition has one
   * placeholder that read binds to the encoded PName. The last two arguments are false, as in the
   * other query builders here.
   */
  public void computeReadQuery(){
    readQuery = adapter.getQuery("MEDIAENTITY_.cmpContent_, MEDIAENTITY_.cmpDescription_, MEDIAENTITY_.cmpIdentity_, MEDIAENTITY_.cmpLastModified_, MEDIAENTITY_.cmpListeners_, MEDIAENTITY_.cmpLocation_, MEDIAENTITY_.cmpMimeType_, MEDIAENTITY_.cmpName_, MEDIAENTITY_.cmrNextVersion, MEDIAENTITY_.cmrOrginal, MEDIAENTITY_.cmrPreviousVersion, MEDIAENTITY_.cmrProxy",
                                 Collections.singletonList(getJoinedTable()), "MEDIAENTITY_.cmpIdentity_ = ?", false, false);
  }
  
  /**
   * Selects only cmpIdentity_ with no condition. It is built once and then kept.
   */
  public void computeExtentQuery() throws ExpressionException{
      if(extentQuery == null){
          extentQuery = adapter.getQuery("MEDIAENTITY_.cmpIdentity_",
				   Collections.singletonList(getJoinedTable()),
				   null, false, false);
      }
  }
  
  public void computePrefetchedExtentQuery(){
    if (prefetchedExtentQuery == null){
      // The identity is selected a second time under the pk0 alias, whose syntax the adapter
      // supplies for its database. That extra column makes the thirteen columns counted in
      // getPNameIterator.
      prefetchedExtentQuery = adapter.getQuery("MEDIAENTITY_.cmpContent_, MEDIAENTITY_.cmpDescription_, MEDIAENTITY_.cmpIdentity_, MEDIAENTITY_.cmpLastModified_, MEDIAENTITY_.cmpListeners_, MEDIAENTITY_.cmpLocation_, MEDIAENTITY_.cmpMimeType_, MEDIAENTITY_.cmpName_, MEDIAENTITY_.cmrNextVersion, MEDIAENTITY_.cmrOrginal, MEDIAENTITY_.cmrPreviousVersion, MEDIAENTITY_.cmrProxy, MEDIAENTITY_.cmpIdentity_" + adapter.getColumnAliasExpr("pk0") + "",
                                               Collections.singletonList(getJoinedTable()),
                                               null, false, false);
    }
  }
  
    /**
     * Decodes the string column at the given index into a PName
     * using the class naming coder.
     */
    public PName decode(ResultSet rs, int index, Object ctx)
	throws SQLException, IOException, PException {
	// Reads the column as a string and decodes it with the class coder, so setClassPNameCoder must
	// have run first.
	return classPNC.decodeString(adapter.getString(rs, index, null));
    }
  /**
   * The logger is also passed to the three generic mappings, which are cast to Loggable. They must
   * therefore be set before this call, or it throws NullPointerException.
   */
  public void setLogger(Logger logger){
    this.logger = logger;
    ((Loggable) cmrChildrenGCM).setLogger(logger);
    ((Loggable) cmrMetaDataGCM).setLogger(logger);
    ((Loggable) cmrParentsGCM).setLogger(logger);
  }
  
  /**
   * Only stored. Nothing in this class reads it beyond getLoggerFactory.
   */
  public void setLoggerFactory(org.objectweb.util.monolog.api.LoggerFactory factory){
    this.loggerFactory = factory;
  }
  public Logger getLogger(){
    return(this.logger);
  }
  public LoggerFactory getLoggerFactory(){
    return(this.loggerFactory);
  }
}
