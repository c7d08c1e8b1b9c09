/*
 * Persists objects of the class jorm.Accountsample in the single table ACCOUNTSAMPLE_, which has
 * an integer key accno_, a double balance_ and a string customer_, using JDBC through an
 * RdbAdapter. init takes the mapper and meta-object, gets the adapter, registers the three columns
 * with the mapping structures manager, and precomputes the read, extent and prefetched-extent SQL
 * strings that later calls reuse. read, write and exist each move the binding to its next status
 * through PStateGraph and reject the call when that status is 5. Field values pass between a table
 * row and either the class-specific accessor or the generic PAccessorGen. getPNameIterator runs an
 * extent query and hands the open statement and result set to a result iterator that calls back
 * decode for each row. setPBinder must precede init, because setPType and getPType delegate to the
 * binder.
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

import jorm.AccountsampleAccessor;
import jorm.AccountsampleBinding;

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
import org.objectweb.jorm.mapper.rdb.adapter.api.JoinedTable;
import org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapter;
import org.objectweb.jorm.mapper.rdb.adapter.api.RdbAdapterException;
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
 * Acts both as the mapping and as the row decoder the result iterator calls back.
 * getPrefetchSelectCols, getPrefetchTables and getPrefetchWhereClause describe the same single
 * table for prefetch query building.
 */
public class AccountsampleMapping
  extends RdbFactory
  implements PClassMapping, PClassMappingCtrl, Loggable, PClassMappingDecoder, RdbPrefetchablePCM
{

  /**
   * isConform accepts any mapper name that starts with MAPPER_NAME, and PROJECT_NAME selects the
   * class project when getPNameIterator looks up the relational class mapping.
   */
  protected static final String
    MAPPER_NAME = "rdb",
    PROJECT_NAME = "jonas";

  protected static final String
    accno_NAME = "accno",
    balance_NAME = "balance",
    customer_NAME = "customer";

  /**
   * Empty, so the class has no persistent super types; the same array goes to createPType and is
   * returned by getSuperClassNames.
   */
  private static final String [][]
    SUPER_TYPES = new String[][] {};

  /**
   * Key under which the class and its columns are declared to the structures manager and its PType
   * is created; write strips the package from it for error messages, giving "Accountsample".
   */
  protected static final String
    JORM_CLASS_NAME = "jorm.Accountsample";

  /**
   * Holds the PType (getPType and setPType delegate to it) and is the binder used when this
   * mapping itself matches a row; it must be set before init calls setPType.
   */
  private PBinder
    binder;

  /**
   * Coder that decode uses to turn the integer accno_ read from an extent row into a PName.
   */
  private PNameCoder
    classPNC;

  /**
   * Meta-object given to init and returned unchanged by getMetaInfo.
   */
  private org.objectweb.jorm.metainfo.api.Class
    moc;

  /**
   * Set by init from the callback, or by init(psm) from the structures manager when it is still
   * null.
   */
  private PMapper
    mapper;

  // For polymorphism
  private PClassMapping []
    subPCMs = null;
  
  private int
    beginIndex = 0;

  private QueryTree queryTree = null;
  
  private FieldOperand [] fieldOperands = null;

  private String []
    compositeFieldNames = null;

  /**
   * All configuration arrives afterwards through the setters and init.
   */
  public AccountsampleMapping() {
  }

  /**
   * Accountsample has no reference fields and is not a generic class, so this and the other coder
   * and gen-class setters below always throw UnsupportedOperationException.
   */
  public void setPNameCoder(PNameCoder pnc) 
    throws PException, UnsupportedOperationException
  {
    throw new UnsupportedOperationException("This class is not a gen class");
  }

  public void setPNameCoder(String refName, PNameCoder pnc)
    throws PException, UnsupportedOperationException
  {
    throw new UnsupportedOperationException("This class does'nt contain field reference: " + refName);
  }

  public void setGenClassMapping(PClassMapping pcm)
    throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException("This class is not a gen class");
  }

  public void setGenClassMapping(String refName, PClassMapping pcm)
    throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException("This class does not contain references to generic class");
  }

  /**
   * The project name is fixed by PROJECT_NAME, so the argument is ignored.
   */
  public void setProjectName(String projectName) {}
 
  public void init(PMappingCallback _mapper, MetaObject _mc)
    throws PException
  {
    if ((logger != null) && (logger.isLoggable(BasicLevel.DEBUG)))
      logger.log(BasicLevel.DEBUG, "");

    // The callback must be a PMapper and the meta-object a metainfo Class, or these casts throw
    // ClassCastException.
    this.mapper = (PMapper) _mapper;
    this.moc = (org.objectweb.jorm.metainfo.api.Class) _mc;

    // Creates the PType named JORM_CLASS_NAME with no super types and stores it in the binder, so
    // binder must already be set.
    setPType(this.mapper.getPTypeSpace().createPType(JORM_CLASS_NAME,
                                                     SUPER_TYPES));
    
    try {
      // Set rdbAdapter
      adapter = ((PMapperRdb) mapper).getRdbAdapter();
      // Every precomputed query is built through the adapter, so a mapper without one is rejected
      // before anything is registered.
      if (adapter == null) {
        throw new PException(
          "No rdb adapter found on the mapper: " + mapper);
      }
      
      // Register the mapping structures
      init(this.mapper.getPMappingStructuresManager());
    } catch (Exception e) {
      // Adapter column-type errors, and any other failure, are rethrown as PException from this
      // block.
      if (e instanceof RdbAdapterException) {
        throw new PException(e, "Column type computing error: ");
      }

      e.printStackTrace();
      throw new PException(e, "Mapping initialization error: ");
    } 

    // Pre-compute SQL query string

    // The read query
    computeReadQuery();

    // The extent query
    try {
      // The read query is rebuilt on every init, while the extent queries are built only while
      // their fields are still null; an ExpressionException is wrapped as a PException with no
      // extra message.
      computeExtentQuery();
    } catch (ExpressionException ee) {
      throw new PException(ee);
    }

    // The prefetched extent query
    computePrefetchedExtentQuery();
  }
    
  /**
   * Can also be called on its own: it fills mapper and adapter from the structures manager when
   * init has not set them, registers the three columns of ACCOUNTSAMPLE_, then marks the class as
   * defined.
   */
  public void init(PMappingStructuresManager psm)
    throws PException
  {
    psm.declareClass(JORM_CLASS_NAME);
    try {
      // The manager must be the relational one; a failed cast is caught below and reported as a
      // registration error.
      RdbPMappingStructuresManager rdbpsm =
        (RdbPMappingStructuresManager) psm;

      if (mapper == null) {
        mapper = rdbpsm.getPMapper();
      }

      if (adapter == null) {
        adapter = ((PMapperRdb) mapper).getRdbAdapter();
        if (adapter == null) {
          throw new PException(
            "No rdb adapter found on the mapper: " + mapper);
        }
      }

      // The SQL type for each column is asked of the adapter from the JORM type code; accno_
      // differs from the other two columns only in its boolean arguments and is the column that
      // every WHERE clause in this class filters on.
      rdbpsm.addTableColumn(JORM_CLASS_NAME, "ACCOUNTSAMPLE_",
                            "balance_",
                            adapter.getSqlType(PTypeSpace.DOUBLE.getTypeCode(),
                                               false, -1, -1),
                            false, false, true);
      rdbpsm.addTableColumn(JORM_CLASS_NAME, "ACCOUNTSAMPLE_",
                            "accno_",
                            adapter.getSqlType(PTypeSpace.INT.getTypeCode(),
                                               true, -1, -1),
                            true, true, true);
      rdbpsm.addTableColumn(JORM_CLASS_NAME, "ACCOUNTSAMPLE_",
                            "customer_",
                            adapter.getSqlType(PTypeSpace.STRING.getTypeCode(),
                                               false, -1, -1),
                            false, false, true);

    } catch (Exception e) {
      // Any failure, including a missing adapter or a wrong manager type, becomes a PException
      // that carries only the original message, not the cause.
      throw new PException("Error while registering mapping structures: " + e.getMessage());
    } 
    // Runs only after all three columns are registered, so the class is complete when it is marked
    // defined.
    classDefined(psm);
  }

  /**
   * Uses the mapper's own structures manager, so mapper must already be set.
   */
  protected void classDefined()
    throws PException
  {
    classDefined(mapper.getPMappingStructuresManager());
  }

  public void classDefined(PMappingStructuresManager psm)
    throws PException
  {
    // A null manager is rejected with a PException instead of failing inside classDefined.
    if (psm == null) {
      throw new PException("PMappingStructureManager is null: " +
                           "jorm.Accountsample cannot be registered in a cluster.");
    }
    psm.classDefined(JORM_CLASS_NAME);
  }

  public PMapper getPMapper() {
    return mapper;
  }

  public PBinder getPBinder() {
    return binder;
  }

  public PNameCoder getClassPNameCoder() {
    return classPNC;
  }

  public PNameCoder getPNameCoder() 
    throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException("This class is not a gen class");
  }

  public PNameCoder getPNameCoder(String refName)
    throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException("This class does'nt contain field reference " + refName);
  }

  public String getClassName() {
    return JORM_CLASS_NAME;
  }

  public PClassMapping getGenClassMapping()
    throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException("This class is not a gen class");
  }

  public PClassMapping getGenClassMapping(String refName)
    throws UnsupportedOperationException
  {
    throw new UnsupportedOperationException("This class does not contain references to generic class");
  }

  /**
   * startsWith means "rdb" and any longer name beginning with it, such as "rdb.x", conform.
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

  public String [][] getSuperClassNames() {
    return SUPER_TYPES;
  }

  /**
   * Must be called before init, since init stores the PType through this binder.
   */
  public void setPBinder(PBinder pb) {
    binder = pb;
  }

  public void setClassPNameCoder(PNameCoder refPNC)
    throws PException
  {
    classPNC = refPNC;
  }

  /**
   * Each call returns a new binding initialised against this mapping.
   */
  public PBinding createPBinding() 
    throws PException 
  {
    if ((logger != null) && (logger.isLoggable(BasicLevel.DEBUG)))
      logger.log(BasicLevel.DEBUG, "");
    AccountsampleBinding binding = new AccountsampleBinding();
    binding.init(this);
    return binding;
  }

  /**
   * Plain extent iteration: no update, no prefetch and no prefetching context.
   */
  public Iterator getPNameIterator(Object connection)
    throws PException
  {
    return getPNameIterator(connection, false, false, null);
  }
  
  /**
   * Runs either the extent query, which selects only accno_, or the prefetched one, which selects
   * every column. The open statement and result set pass to a new AccountsampleResultIterator,
   * which decodes each row through this mapping.
   */
  public PNameIterator getPNameIterator(Object connection, boolean update,
                                        boolean prefetch, Object prefetchingContext)
    throws PException
  {
    PreparedStatement jdbcStatement = null;

    // Narrows the given connection object to a JDBC Connection before any statement is prepared.
    Connection sqlcnx =
      (Connection) RdbConnectionWrapper.narrow2SQL(connection);

    try {
      // Get RdbMapping for this class
      String mapperName = mapper.getMapperName();
      // Keeps only the part of the mapper name before the first dot, so "rdb.x" becomes "rdb", the
      // key under which the mapping is stored in the meta-information.
      if (mapperName.indexOf(".") != -1) {
        mapperName =
          mapperName.substring(0, mapperName.indexOf("."));
      }

      RdbClassMapping crm =  (RdbClassMapping) 
        ((RdbMapping) mapper.getMetaInfoManager().getClass(getClassName()).
         getClassProject(getProjectName()).getMapping(mapperName)).
        getClassMapping();

      // With prefetch the query also returns balance_ and customer_, so the rows can feed the
      // prefetch cache used by the four-argument read.
      String query = prefetch ? prefetchedExtentQuery : extentQuery;

      int jdbcFetchSize   = 4;

      // Get pstatement from connection (using query string)
      jdbcStatement = sqlcnx.prepareStatement(query);

      // Execute query.
      ResultSet rs = jdbcStatement.executeQuery();

      // The statement and result set are not closed here. Both are handed to the iterator,
      // together with the fetch size of 4; only a failure closes the statement.
      return
        new AccountsampleResultIterator(prefetchingContext,
                                  jdbcStatement, // Statement
                                  rs, // ResultSet
                                  binder,
                                  prefetch,
                                  update,
                                  logger,
                                  jdbcFetchSize,
                                  this);
    } catch (SQLException e) {
      // The statement is closed before rethrowing, and a close failure is ignored so the original
      // SQL error is the one reported.
      try { if (jdbcStatement != null) jdbcStatement.close(); } catch (SQLException ignored) { }
        throw new PExceptionIO(e, "SQL problem while computing the PName Iterator: " +
                               "class <Accountsample>.");
    } catch (MedorException me) {
      // A MedorException can only come from building the iterator; closing the statement also
      // closes its result set under JDBC.
      try { if (jdbcStatement != null) jdbcStatement.close(); } catch (SQLException ignored) { }
      throw new PExceptionIO(me, 
        "Medor problem while initializing the PName Iterator: " +
        "class <Accountsample>.");
    }
  }


  /**
   * Returns null when the PType has no subtypes. Otherwise it caches one mapping per subtype,
   * looked up on the mapper by JORM name. The array is rebuilt only when the subtype count
   * changes: two subtypes give a length-2 array that is reused until a third appears.
   */
  public PClassMapping [] getSubPCMs() throws PException {
    PType itsPT = getPType();
    if (itsPT == null) {
      throw new PException(
        "No PType defined for the PClassMapping of the class" +
        JORM_CLASS_NAME);
    }
    PType [] subTypes = itsPT.getSubTypes();
    if (subTypes == null || subTypes.length == 0) {
      return null;
    }
    if (subPCMs == null || subPCMs.length != subTypes.length) {
      // compute the array of subPCMs
      subPCMs = new PClassMapping[subTypes.length];
      for (int i = 0 ; i < subTypes.length ; i ++) {
        subPCMs[i] = mapper.lookup(subTypes[i].getJormName());
      }
    }
    return subPCMs;
  }

  /**
   * Returns the given name unchanged.
   */
  public synchronized PName resolve(Object connection, PName pname)
    throws PException
  {
    return pname;
  }

  /**
   * Always false, so getDecodedPName always searches the sub-mappings.
   */
  public boolean match(Object connection, boolean update)
    throws PException
  {
    return false;
  }

  /**
   * Picks the binder of the first mapping that matches the tuple collection, first this mapping
   * and then subPCMs in order, and re-decodes the name's integer key through it. When nothing
   * matches, a PException names the class and the pname.
   */
  public PName getDecodedPName(TupleCollection tupleCol, PName pname,
                               boolean update)
    throws PException
  {
    PBinder pBinder = null;
    if (match(tupleCol, update)) {
      pBinder = getPBinder();
    } else {
      // For polymorphism: try finding the sub pClassMapping
      // matching with the row
      boolean goOn = false;
      for (int i = 0 ; i < subPCMs.length && !goOn ; i ++) {
        goOn = subPCMs[i].match(tupleCol, update);
        pBinder = subPCMs[i].getPBinder();
      }
      if (!goOn) {
        throw new PException("Problem with Medor while resolving pname on the PCM " +
                             JORM_CLASS_NAME + ". No class found for the pname " +
                             pname.toString() + ".");
      }
    }
    // The integer key leaves the given name through encodeInt and is rebuilt by the chosen binder,
    // so the result belongs to the matching class's naming.
    return pBinder.decodeInt(pname.encodeInt());
  }

  /**
   * The class has no reference fields, so there is nothing to configure.
   */
  public void configureRefFields(ReferenceConfigurator rc)
    throws PException, UnsupportedOperationException
  {
  }

  /**
   * Delegates to the binder, so setPBinder must have been called first.
   */
  public PType getPType() {
    return binder.getPType();
  }

  public void setPType(PType pt) {
    binder.setPType(pt);
  }
     
  /**
   * Applies a DELETE, INSERT or UPDATE chosen by the binding's current status, then moves the
   * binding to the next status only if the SQL succeeded.
   */
  public void write(PBinding binding, Object state, PAccessor acc)
    throws PException
  {
    AccountsampleAccessor cssAcc = null;
    PAccessorGen accGen = null;
    // The class-specific accessor is tested first, so an accessor implementing both interfaces
    // takes the typed path.
    if (acc == null) {
      throw new PExceptionProtocol("Accessor must not be null");
    } else if (acc instanceof AccountsampleAccessor) {
      cssAcc = (AccountsampleAccessor) acc;
    } else if (acc instanceof PAccessorGen) {
      accGen = (PAccessorGen) acc;
    } else {
      throw new PExceptionProtocol("Wrong type of accessor: " + acc);
    }

    // The transition is computed and checked before any SQL runs, so a refused write leaves both
    // the table and the binding unchanged.
    byte curStatus = binding.getStatus();
    // 7: write operation, 5: broken state
    byte nextStatus = PStateGraph.nextStatePBinding(
      curStatus, (byte) 7);
    if (nextStatus == 5)
      throw new PExceptionProtocol(
        "Unauthorized WRITE operation, status=" + curStatus);

    Connection cnx = RdbConnectionWrapper.narrow2SQL(state);
    try {
      String problem = null;
      // Status 2 deletes, 3 inserts and 1 updates; any other permitted status runs no SQL but
      // still advances the binding.
      if (curStatus == 2) {
        // DELETE
        if ((logger != null) && (logger.isLoggable(BasicLevel.DEBUG)))
          logger.log(BasicLevel.DEBUG, "Remove");
        problem =
           deleteACCOUNTSAMPLE_0Table(cnx, state, accGen, cssAcc, binding.getPName());
        // The helpers return null when exactly one row was affected. Otherwise they return their
        // SQL text; for example, an update that matches no row returns the UPDATE string, which
        // ends up in this exception.
        if (problem != null) {
          throw new PExceptionIO(
            "Risk to loose modifications to class [" +
            JORM_CLASS_NAME.substring(JORM_CLASS_NAME.lastIndexOf('.') + 1) +
            "]: problematic SQL query -> {" + problem + "}");
        } 
      } else if (curStatus == 3) {
        // INSERT
        if ((logger != null) && (logger.isLoggable(BasicLevel.DEBUG)))
          logger.log(BasicLevel.DEBUG, "Insert");
        problem =
           insertACCOUNTSAMPLE_0Table(cnx, state, accGen, cssAcc, binding.getPName());
        if (problem != null) {
          throw new PExceptionIO(
            "Risk to loose modifications to class [" +
            JORM_CLASS_NAME.substring(JORM_CLASS_NAME.lastIndexOf('.') + 1) +
            "]: problematic SQL query -> {" + problem + "}");
        } 
      } else if (curStatus == 1) {
        // UPDATE
        if ((logger != null) && (logger.isLoggable(BasicLevel.DEBUG)))
          logger.log(BasicLevel.DEBUG, "Update");
        problem =
           updateACCOUNTSAMPLE_0Table(cnx, state, accGen, cssAcc, binding.getPName());
        if (problem != null) {
          throw new PExceptionIO(
            "Risk to loose modifications to class [" +
            JORM_CLASS_NAME.substring(JORM_CLASS_NAME.lastIndexOf('.') + 1) +
            "]: problematic SQL query -> {" + problem + "}");
        } 
      }
    } catch (SQLException se) {
      // Each failure is wrapped in a PExceptionIO, and setStatus below is skipped, so the binding
      // keeps its old status.
      throw new PExceptionIO(se, "SQL problem while writing the DSI.");
    } catch (IOException ioe) {
      throw new PExceptionIO(ioe, "Stream IO problem while writing the DSI.");
    } catch (RdbAdapterException rae) {
      throw new PExceptionIO(rae, "SQL problem while writing the DSI.");
    }
    ((PBindingCtrl) binding).setStatus(nextStatus);
  }

  /**
   * Reads without locking the row.
   */
  public void read(PBinding binding, Object state, PAccessor acc)
    throws PException
  {
    read(binding, state, acc, false);
  }

  /**
   * Loads the row whose accno_ equals the binding's name into the accessor and advances the
   * status. With update the query gets FOR UPDATE so the row is locked for the rest of the
   * transaction.
   */
  public void read(PBinding binding, Object state, PAccessor acc,
                   boolean update)
    throws PException
  {
    if ((logger != null) && (logger.isLoggable(BasicLevel.DEBUG)))
      logger.log(BasicLevel.DEBUG, "Read");

    byte curStatus = binding.getStatus();
    AccountsampleAccessor cssAcc = null;
    PAccessorGen accGen = null;    
    // Same accessor dispatch as write: typed accessor first, generic second, anything else
    // rejected.
    if (acc == null) {
      throw new PExceptionProtocol("Accessor must not be null");
    } else if (acc instanceof AccountsampleAccessor) {
      cssAcc = (AccountsampleAccessor) acc;
    } else if (acc instanceof PAccessorGen) {
      accGen = (PAccessorGen) acc;
    } else {
      throw new PExceptionProtocol("Wrong type of accessor: " + acc);
    }
    // 6: read operation, 5: broken state
    byte nextStatus = PStateGraph.nextStatePBinding(
      curStatus, (byte) 6);
    // Checked before the query, so a refused read runs no SQL and leaves the status untouched.
    if (nextStatus == 5)
      throw new PExceptionProtocol(
        "Unauthorized READ operation, status=" + curStatus);
    PName pname = binding.getPName();
    Connection cnx = RdbConnectionWrapper.narrow2SQL(state);
    PreparedStatement ps = null;
    ResultSet res = null;
    Exception ex = null;
    try {
      // readQuery was built by computeReadQuery during init and holds a single placeholder for
      // accno_.
      String readQry = readQuery;
      if (update) {
        readQry += " FOR UPDATE";
      }
      ps = cnx.prepareStatement(readQry);
      // The only parameter is the name's integer key, compared to accno_.
      adapter.setInt(ps, 1, pname.encodeInt());
      res = ps.executeQuery();
      // Read the first row only
      if (res.next()) {
        // Columns 1, 2 and 3 are accno_, balance_ and customer_, the order of the select list in
        // computeReadQuery; -1 and null are the defaults passed to the adapter getters.
        if (cssAcc != null) {
                                cssAcc.paSetAccno(adapter.getInt(      res, 1, -1));
                        cssAcc.paSetBalance(adapter.getDouble(      res, 2, -1));
                        cssAcc.paSetCustomer(adapter.getString(      res, 3, null));
        } else if (accGen != null) {
                                accGen.paSetIntField("accno",
                             adapter.getInt(      res, 1, -1));
                        accGen.paSetDoubleField("balance",
                             adapter.getDouble(      res, 2, -1));
                        accGen.paSetStringField("customer",
                             adapter.getString(      res, 3, null));
        }
      } else {
        // A missing row is raised inside the try, so it is caught below, held in ex and rethrown
        // only after the statement and result set are closed.
        throw new PExceptionNoDSI(
          "No entry matching with the following identifier: " + pname +
          ", query=" + readQry);
      } 
    } catch (PException e) {
      // Errors are held in ex rather than thrown here so the finally block can close the result
      // set and statement first.
      ex = e;
    } catch (Exception e) {
      ex = new PExceptionIO(e, "Problem while reading the DSI.");
    } finally {
      try {
        if (res != null) {
          res.close();
          res = null;
        }
        if (ps != null) {
          ps.close();
          ps = null;
        }
      } catch (SQLException e) {
        // A close failure is reported only when no earlier error exists, so the first cause wins.
        if (ex == null) {
          ex = new PExceptionIO(e,
            "Problem while closing ResultSet or Statment");
        }
      }
      // Every path that sets ex stores a PException, so the cast holds and this is the single
      // place the read fails.
      if (ex != null) {
        throw (PException) ex;
      }
    }

    ((PBindingCtrl) binding).setStatus(nextStatus);
  }

  /**
   * Prefetch-aware read without row locking.
   */
  public void read(PBinding binding, Object state, PAccessor acc,
                   Object prefContext)
    throws PException
  {
    read(binding, state, acc, prefContext, false);
  }

  /**
   * Uses a tuple from the mapper's prefetch cache when both the cache and the prefetching context
   * are present. Otherwise, or when the cache has no tuple for this name, it falls back to the SQL
   * read, which then does its own status check.
   */
  public void read(PBinding binding, Object state, PAccessor acc,
                   Object prefContext, boolean update)
    throws PException
  {
    PrefetchCache prefetchCache =
      getPMapper().getPrefetchCache();
    if ((prefetchCache != null) && (prefContext != null)) {
      PName pname = binding.getPName();
      try {
        // The tuple comes from a prefetched extent iteration, so its columns 1 to 3 are accno_,
        // balance_ and customer_, in the order of prefetchedExtentQuery.
        Tuple t = prefetchCache.getPrefetchTuple(pname, this, prefContext);
        if (t == null) {
          read(binding, state, acc, update);
          return;
        }
        AccountsampleAccessor cssAcc = null;
        PAccessorGen accGen = null;
        if (acc == null) {
          throw new PExceptionProtocol("Accessor must not be null");
        } else if (acc instanceof AccountsampleAccessor) {
          cssAcc = (AccountsampleAccessor) acc;
        } else if (acc instanceof PAccessorGen) {
          accGen = (PAccessorGen) acc;
        } else {
          throw new PExceptionProtocol("Wrong type of accessor: " + acc);
        }

        // Here the status is checked only after a tuple was found and the accessor accepted, since
        // a cache miss already left through the SQL read.
        byte curStatus = binding.getStatus();
        // 6: read operation, 5: broken state
        byte nextStatus = PStateGraph.nextStatePBinding(
          curStatus, (byte) 6);
        if (nextStatus == 5) {
          throw new PExceptionProtocol(
            "Unauthorized READ operation, status=" + curStatus);
        }

        if (cssAcc != null) {
                        cssAcc.paSetAccno(t.getInt(1));
      cssAcc.paSetBalance(t.getDouble(2));
      cssAcc.paSetCustomer(t.getString(3));
    } else if (accGen != null) {
            accGen.paSetIntField("accno",
                          t.getInt(1));
      accGen.paSetDoubleField("balance",
                          t.getDouble(2));
      accGen.paSetStringField("customer",
                          t.getString(3));
    }

        ((PBindingCtrl) binding).setStatus(nextStatus);
      } catch (MedorException me) {
        // Errors from the prefetch cache are reported as protocol exceptions that keep the cause.
        throw new PExceptionProtocol(me,
          "Problem while trying to prefetch data from Medor");
      }
    } else {
      read(binding, state, acc, update);
    }
  }

  /**
   * Tells whether a row with this binding's key exists.
   */
  public boolean exist(PBinding binding, Object state)
    throws PException
  {
    if ((logger != null) && (logger.isLoggable(BasicLevel.DEBUG)))
      logger.log(BasicLevel.DEBUG, "Exist");

    // The status is advanced before the query runs, so it changes even when the query then throws.
    byte curStatus = binding.getStatus();
    // 5: exist operation, 5: broken state
    byte nextStatus = PStateGraph.nextStatePBinding(
      curStatus, (byte) 5);
    if (nextStatus == 5) {
      throw new PExceptionProtocol(
        "Unauthorized EXIST operation, status=" + curStatus);
    }
    ((PBindingCtrl) binding).setStatus(nextStatus);
    PName pname = binding.getPName();
    Connection cnx = RdbConnectionWrapper.narrow2SQL(state);
    PreparedStatement ps = null;
    ResultSet res = null;
    Exception ex = null;
    boolean result = false;
    try {
      // The statement is built directly rather than from a precomputed field, selecting only the
      // key.
      ps = cnx.prepareStatement(
        "SELECT ACCOUNTSAMPLE_.accno_ " +
        "FROM ACCOUNTSAMPLE_ WHERE ACCOUNTSAMPLE_.accno_ = ?");
      adapter.setInt(ps, 1, pname.encodeInt());
      res = ps.executeQuery();
      // Is there some columns returned i.e. does the entity exist?
      result = res.next();
    } catch (SQLException se) {
      // Only SQL errors are wrapped; close errors are handled in finally as in read.
      ex = new PExceptionIO(se,
        "SQL problem while testing the existence of a DSI.");
    } finally {
      try {
        if (res != null) {
          res.close();
          res = null;
        }
        if (ps != null) {
          ps.close();
          ps = null;
        }
      } catch (SQLException e) {
        if (ex == null) {
          ex = new PExceptionIO(e,
            "Problem while closing ResultSet or Statment");
        }
      }
      if (ex != null) {
        throw (PException) ex;
      }
    }
    // True when at least one row matched the key.
    return result;
  }

  //
  // Set for polymorphism
  //

  private HashMap
    associationTable = new HashMap();

  /**
   * Maps a sub-mapping to its int[] of indexes, filled only through addAssociation.
   */
  public HashMap getAssociationTable() {
    return associationTable;
  }
  
  /**
   * A second call for the same mapping replaces its earlier array.
   */
  public void addAssociation(PClassMapping pclassMapping, int[] numbers) {
    associationTable.put(pclassMapping, numbers);
  }

  /**
   * Returns null for a mapping that was never added.
   */
  public int[] getIndexesTable(PClassMapping pc) {
    return (int []) associationTable.get(pc);
  }

  /**
   * Adapter for getting DATA type and to set filed value
   */
  public RdbAdapter adapter;

  // Tables related methods
        
  private String updateACCOUNTSAMPLE_0Table(Connection cnx,
                               Object state,
                               PAccessorGen accGen,
                               AccountsampleAccessor cssAcc,
                               PName pname)
    throws PException, SQLException, IOException, RdbAdapterException
  {
    // Updates the row for the accessor's accno_ and returns null on success or the SQL text when
    // the row count is not exactly one.
    PreparedStatement localUpdateACCOUNTSAMPLE_0Statement = null;
    // JDBC parameters start at 1, and each bind below takes the next position, for four
    // placeholders in all.
    int localUpdateACCOUNTSAMPLE_0Position = 1;
    String lastUpdateACCOUNTSAMPLE_0Query = null;
    String query = null;
    try {
      if (cssAcc != null) {
        // accno_ is both set and used in the WHERE clause with the same value, so the key column
        // is rewritten with its current value.
        lastUpdateACCOUNTSAMPLE_0Query = "UPDATE ACCOUNTSAMPLE_ SET balance_ = ?, accno_ = ?, customer_ = ? WHERE accno_ = ?";
        localUpdateACCOUNTSAMPLE_0Statement = cnx.prepareStatement(lastUpdateACCOUNTSAMPLE_0Query);
       
        adapter.setDouble(localUpdateACCOUNTSAMPLE_0Statement,
                                    localUpdateACCOUNTSAMPLE_0Position++,
                                    cssAcc.paGetBalance());

        adapter.setInt(localUpdateACCOUNTSAMPLE_0Statement,
                                    localUpdateACCOUNTSAMPLE_0Position++,
                                    cssAcc.paGetAccno());

        // A null customer is bound with setNull and the string SQL type code, so the column
        // receives SQL NULL.
        String qParameter = cssAcc.paGetCustomer();
        if (qParameter == null) {
          adapter.setNull(localUpdateACCOUNTSAMPLE_0Statement, localUpdateACCOUNTSAMPLE_0Position++,
          adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(),
                                       null));
        } else {
          adapter.setString(localUpdateACCOUNTSAMPLE_0Statement,
                                       localUpdateACCOUNTSAMPLE_0Position++,
                                       qParameter);
        }

        // Fourth placeholder: the WHERE key, read from the accessor and not from the pname.
        adapter.setInt(localUpdateACCOUNTSAMPLE_0Statement,
                                    localUpdateACCOUNTSAMPLE_0Position++,
                                    cssAcc.paGetAccno());

      } else if (accGen != null) {
        // Same statement as the typed path, but values are read from the generic accessor by field
        // name.
        lastUpdateACCOUNTSAMPLE_0Query = "UPDATE ACCOUNTSAMPLE_ SET balance_ = ?, accno_ = ?, customer_ = ? WHERE accno_ = ?";
        localUpdateACCOUNTSAMPLE_0Statement = cnx.prepareStatement(lastUpdateACCOUNTSAMPLE_0Query);
       
        adapter.setDouble(localUpdateACCOUNTSAMPLE_0Statement,
                                    localUpdateACCOUNTSAMPLE_0Position++,
                                    accGen.paGetDoubleField("balance"));

        adapter.setInt(localUpdateACCOUNTSAMPLE_0Statement,
                                    localUpdateACCOUNTSAMPLE_0Position++,
                                    accGen.paGetIntField("accno"));

        String qParameter = accGen.paGetStringField("customer");
        if(qParameter == null) {
          adapter.setNull(localUpdateACCOUNTSAMPLE_0Statement, localUpdateACCOUNTSAMPLE_0Position++,
          adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(),
                                       null));
        } else {
          adapter.setString(localUpdateACCOUNTSAMPLE_0Statement,
                                       localUpdateACCOUNTSAMPLE_0Position++,
                                       qParameter);
        }

        adapter.setInt(localUpdateACCOUNTSAMPLE_0Statement,
                                    localUpdateACCOUNTSAMPLE_0Position++,
                                    accGen.paGetIntField("accno"));

      }

      // Exactly one updated row clears the query text; zero rows, or more than one, leaves it as
      // the returned problem.
      if (localUpdateACCOUNTSAMPLE_0Statement.executeUpdate() == 1) {
        lastUpdateACCOUNTSAMPLE_0Query = null;
      }
    } finally {
      // Runs even when binding or executing throws; an exception from close itself propagates to
      // write.
      if (localUpdateACCOUNTSAMPLE_0Statement != null) {
        localUpdateACCOUNTSAMPLE_0Statement.close();
        localUpdateACCOUNTSAMPLE_0Statement = null;
        
      }
    }
    return lastUpdateACCOUNTSAMPLE_0Query;
  }

  /**
   * Inserts one row with placeholders in the order balance_, accno_, customer_, and returns null
   * on success or the SQL text otherwise.
   */
  private String insertACCOUNTSAMPLE_0Table(Connection cnx,
                               Object state,
                               PAccessorGen accGen,
                               AccountsampleAccessor cssAcc,
                               PName pname)
    throws PException, SQLException, IOException, RdbAdapterException
  {
    PreparedStatement localInsertACCOUNTSAMPLE_0Statement = null;
    int localInsertACCOUNTSAMPLE_0Position = 1;
    String lastInsertACCOUNTSAMPLE_0Query = null;
    String query = null;
    try {
      if (cssAcc != null) {
        lastInsertACCOUNTSAMPLE_0Query = "INSERT INTO ACCOUNTSAMPLE_ (balance_, accno_, customer_) VALUES (?, ?, ?)";
        localInsertACCOUNTSAMPLE_0Statement = cnx.prepareStatement(lastInsertACCOUNTSAMPLE_0Query);
       
        adapter.setDouble(localInsertACCOUNTSAMPLE_0Statement,
                                    localInsertACCOUNTSAMPLE_0Position++,
                                    cssAcc.paGetBalance());

        adapter.setInt(localInsertACCOUNTSAMPLE_0Statement,
                                    localInsertACCOUNTSAMPLE_0Position++,
                                    cssAcc.paGetAccno());

        // Null customers become SQL NULL through setNull, as in the update.
        String qParameter = cssAcc.paGetCustomer();
        if (qParameter == null) {
          adapter.setNull(localInsertACCOUNTSAMPLE_0Statement, localInsertACCOUNTSAMPLE_0Position++,
          adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(),
                                       null));
        } else {
          adapter.setString(localInsertACCOUNTSAMPLE_0Statement,
                                       localInsertACCOUNTSAMPLE_0Position++,
                                       qParameter);
        }

      } else if (accGen != null) {
        lastInsertACCOUNTSAMPLE_0Query = "INSERT INTO ACCOUNTSAMPLE_ (balance_, accno_, customer_) VALUES (?, ?, ?)";
        localInsertACCOUNTSAMPLE_0Statement = cnx.prepareStatement(lastInsertACCOUNTSAMPLE_0Query);
       
        adapter.setDouble(localInsertACCOUNTSAMPLE_0Statement,
                                    localInsertACCOUNTSAMPLE_0Position++,
                                    accGen.paGetDoubleField("balance"));

        adapter.setInt(localInsertACCOUNTSAMPLE_0Statement,
                                    localInsertACCOUNTSAMPLE_0Position++,
                                    accGen.paGetIntField("accno"));

        String qParameter = accGen.paGetStringField("customer");
        if(qParameter == null) {
          adapter.setNull(localInsertACCOUNTSAMPLE_0Statement, localInsertACCOUNTSAMPLE_0Position++,
          adapter.getSqlTypeCode(PTypeSpace.STRING.getTypeCode(),
                                       null));
        } else {
          adapter.setString(localInsertACCOUNTSAMPLE_0Statement,
                                       localInsertACCOUNTSAMPLE_0Position++,
                                       qParameter);
        }

      }

      // Same convention: one inserted row means success and a null return.
      if (localInsertACCOUNTSAMPLE_0Statement.executeUpdate() == 1) {
        lastInsertACCOUNTSAMPLE_0Query = null;
      }
    } finally {
      if (localInsertACCOUNTSAMPLE_0Statement != null) {
        localInsertACCOUNTSAMPLE_0Statement.close();
        localInsertACCOUNTSAMPLE_0Statement = null;
      }
    }
    return lastInsertACCOUNTSAMPLE_0Query;
  }

  /**
   * Deletes by accno_ and returns null when exactly one row was removed.
   */
  private String deleteACCOUNTSAMPLE_0Table(Connection cnx,
                               Object state,
                               PAccessorGen accGen,
                               AccountsampleAccessor cssAcc,
                               PName pname)
    throws PException, SQLException, RdbAdapterException
  {
    PreparedStatement localDeleteACCOUNTSAMPLE_0Statement = null;
    int localDeleteACCOUNTSAMPLE_0Position = 1;
    String lastDeleteACCOUNTSAMPLE_0Query = null;
    String query = null;
    try {
      query = "DELETE FROM ACCOUNTSAMPLE_ WHERE accno_ = ?";
      lastDeleteACCOUNTSAMPLE_0Query = query;
      localDeleteACCOUNTSAMPLE_0Statement = cnx.prepareStatement(lastDeleteACCOUNTSAMPLE_0Query);
       
      // The key comes from the typed accessor when present, otherwise from the generic one; write
      // guarantees that one of them is set.
      adapter.setInt(localDeleteACCOUNTSAMPLE_0Statement,
                                    localDeleteACCOUNTSAMPLE_0Position++,
                                    cssAcc != null ? cssAcc.paGetAccno()
                                                   : accGen.paGetIntField("accno"));


      // A delete matching no row returns the DELETE text, which write reports as a problem.
      if (localDeleteACCOUNTSAMPLE_0Statement.executeUpdate() == 1) {
        lastDeleteACCOUNTSAMPLE_0Query = null;
      }
    } finally {
      if (localDeleteACCOUNTSAMPLE_0Statement != null) {
        localDeleteACCOUNTSAMPLE_0Statement.close();
        localDeleteACCOUNTSAMPLE_0Statement = null;
      }
    }
    return lastDeleteACCOUNTSAMPLE_0Query;
  }

  // pre-compiled queries

  // query for 'find by pk' and read
  public
    String readQuery = null;

  /** SQL query used for the prefetched extent iteration */
  public String prefetchedExtentQuery = null;

  /** SQL query used to create PName iterator (extent query). */
  public String extentQuery = null;

  // JoinedTables related method
  
  private JoinedTable getJoinedTable()
  {
    // The join description is only the base table, with no other tables attached.
    JoinedTable jt = new JoinedTable("ACCOUNTSAMPLE_");
    String aliasName = null;
    
        
    
    return jt;
  }

  /**
   * The order accno_, balance_, customer_ is the order the prefetch tuple is read in by the
   * four-argument read.
   */
  public String[] getPrefetchSelectCols() {
    return new String[] {
        "ACCOUNTSAMPLE_.accno_",
        "ACCOUNTSAMPLE_.balance_",
        "ACCOUNTSAMPLE_.customer_"
    };
  }

  /**
   * No filter, so prefetching covers the whole table.
   */
  public String getPrefetchWhereClause() {
    return null;
  }

  /**
   * Maps a single identifier entry to accno_, the only column the name is built from.
   */
  public Properties getCNId2Column() {
    Properties p = new Properties();
    p.setProperty("", "ACCOUNTSAMPLE_.accno_");
    return p;
  }

  /**
   * One-table list, the same one the precomputed queries use.
   */
  public List getPrefetchTables() {
    return Collections.singletonList(getJoinedTable());
  }
  
  // SQL queries related method
  
  public void computeReadQuery() {
    // Pre-generate 'find by pk' method call
    readQuery =
        adapter.getQuery("ACCOUNTSAMPLE_.accno_, " +
                         "ACCOUNTSAMPLE_.balance_, " +
                         "ACCOUNTSAMPLE_.customer_",
                         
                         Collections.singletonList(getJoinedTable()),
                         "ACCOUNTSAMPLE_.accno_ = ?",
                         false, false);
  }

  /**
   * Builds the extent query once, selecting only accno_ with no WHERE clause; decode then turns
   * each row's key into a PName.
   */
  public void computeExtentQuery()
    throws ExpressionException
  {
    if (extentQuery == null) {
      // Pre-generate extent() method call
      extentQuery =
          adapter.getQuery("ACCOUNTSAMPLE_.accno_",
                           Collections.singletonList(getJoinedTable()),
                           null, // no where clause set
                           false,
                           false
      );
    }
  }

  /**
   * Builds, once, a select of accno_, balance_ and customer_ under their field names plus accno_
   * again under the alias pk0, each alias written by the adapter's own syntax.
   */
  public void computePrefetchedExtentQuery()
  {
    if (prefetchedExtentQuery == null) {
      // Generate the prefetch + extent() method call
      prefetchedExtentQuery =
          adapter.getQuery(
              "ACCOUNTSAMPLE_.accno_" + adapter.getColumnAliasExpr("accno") + ", " +
              "ACCOUNTSAMPLE_.balance_" + adapter.getColumnAliasExpr("balance") + ", " +
              "ACCOUNTSAMPLE_.customer_" + adapter.getColumnAliasExpr("customer") + ", " +
              "ACCOUNTSAMPLE_.accno_" + adapter.getColumnAliasExpr("pk0") + "",
              
              
              Collections.singletonList(getJoinedTable()),
              
              null, // no where clause set
              false,
              false
      );
    }
  }

  /**
   * This method is called for each tuple when iterating through results
   * of a extent query.
   */
  public PName decode (ResultSet resultSet, int pos, Object state)
    throws IOException, SQLException, PException
  {
    // Decode the integer identifying fields and generate the PName.
    return classPNC.decodeInt(adapter.getInt(resultSet, pos, -1));
  }

  // Logger ------------------------------------------------------------------

  public Logger logger;

  /**
   * Checked for null before each debug message and passed to the result iterator, so a null logger
   * only silences debug output.
   */
  public void setLogger(Logger logger) {
    this.logger = logger;
  }

  public LoggerFactory loggerFactory;

  /**
   * Stored and returned unchanged.
   */
  public void setLoggerFactory(LoggerFactory loggerFactory) {
    this.loggerFactory = loggerFactory;
  }

  /**
   * Returns the logger set by setLogger, or null.
   */
  public Logger getLogger() {
    return logger;
  }

  /**
   * Returns the factory set by setLoggerFactory, or null.
   */
  public LoggerFactory getLoggerFactory() {
    return loggerFactory;
  }

}
