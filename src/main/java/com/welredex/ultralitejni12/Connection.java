package com.welredex.ultralitejni12;

import java.util.Date;

/**
 * Represents a database connection. SQL statements are executed, and results returned, within the context of a connection. For UltraLite applications, the Connection object is also used to set options, to commit or roll back the current transaction, and to synchronize with a remote server using MobiLink.
 *
 */
public interface Connection
{
	/**
	 * Defines the connection as not open. 
	 */
	public static final byte NOT_CONNECTED = 0;
	
	/**
	 * Defines the connection as open. 
	 */
	public static final byte CONNECTED = 1;
	
	/**
	 * Flags that can be used in the bitmask of the <code>validateDatabase()</code> method call. These flags are used to indicate what parts of the database should be validated :
	 * <ul>
	 * <li>ULVF_DATABASE the database internal structures should be validated
	 * <li>ULVF_TABLE the meta-data of the table will be validated
	 * <li>ULVF_INDEX the integrity of the index will be validated
	 * <li>ULVF_EXPRESS if specified along with ULVF_INDEX (and in some cases, even if not specified), a quicker validation of the index structures will be performed
	 * </ul>
	 */
	public static final int ULVF_DATABASE = 0x0004;
	/**
	 * ULVF_TABLE, ULVF_INDEX and ULVF_DATABASE each use a separate bit (0x1, 0x2, 0x4), so they
	 * can be OR-ed together into one flags value for validateDatabase.
	 */
	public static final int ULVF_TABLE = 0x0001;
	public static final int ULVF_INDEX = 0x0002;
	/**
	 * ULVF_EXPRESS is bit 15 (0x8000), well apart from the three scope bits, so adding it never
	 * changes which scopes are selected.
	 */
	public static final int ULVF_EXPRESS = 0x8000;
	/**
	 * Only the three scope bits: 0x0001 | 0x0002 | 0x0004 = 0x0007. ULVF_EXPRESS is not part of it
	 * and must be OR-ed in separately if wanted.
	 */
	public static final int ULVF_FULL_VALIDATE = (ULVF_TABLE | ULVF_INDEX | ULVF_DATABASE);
	
	/**
	 * The Nearest Century connection option (nearest_century).
	 */
	public static final String OPTION_NEAREST_CENTURY = "nearest_century";
	
	/**
	 * The Date Format connection option (date_format).
	 */
	public static final String OPTION_DATE_FORMAT = "date_format";
	
	/**
	 * The Date Order connection option (date_order).
	 */
	public static final String OPTION_DATE_ORDER = "date_order";

	/**
	 * The Database ID connection option (global_database_id).
	 */
	public static final String OPTION_DATABASE_ID = "global_database_id";
	
	/**
	 * The MobiLink Remote ID connection option (ml_remote_id).
	 */
	public static final String OPTION_ML_REMOTE_ID = "ml_remote_id";

	/**
	 * The Maximum Hash Size connection option (MaxHashSize). The default value for this setting is determined by the smallest value of:
	 *
	 * <ul>
	 * <li>The amount of memory allocated to this connection.</li>
	 * <li>The minimum cache size for the database.</li>
	 * <li>The virtual memory page size.</li>
	 * </ul>
	 *
	 * This number is aligned based on the memory subsystem, and may therefore be different from the value you assign. Note that if you set the value to too small a size, or too large a size, it will be adjusted to within the acceptable memory boundaries.
	 *
	 */
	public static final String OPTION_MAX_HASH_SIZE = "MaxHashSize";

	/**
	 * The Precision connection option (precision).
	 */
	public static final String OPTION_PRECISION = "precision";

	/**
	 * The Scale connection option (scale).
	 */
	public static final String OPTION_SCALE = "scale";

	/**
	 * The Timestamp Increment connection option (timestamp_increment).
	 */
	public static final String OPTION_TIMESTAMP_INCREMENT = "timestamp_increment";

	/**
	 * The Timestamp Format connection option (timestamp_format).
	 */
	public static final String OPTION_TIMESTAMP_FORMAT = "timestamp_format";
	
	/**
	 * The Timestamp with Time Zone Format connection option (timestamp_with_time_zone_format).
	 */
	public static final String OPTION_TIMESTAMP_WITH_TIME_ZONE_FORMAT = "timestamp_with_time_zone_format";
	
	/**
	 * The Time Format connection option (time_format).
	 */
	public static final String OPTION_TIME_FORMAT = "time_format";


	/**
	 * The Database Name database property (database_name). This is a read-only property available through {@link Connection#getDatabaseProperty}.
	 */
	public static final String PROPERTY_DATABASE_NAME = "database_name";

	/**
	 * The Page Size database property (page_size). This is a read-only property available through {@link Connection#getDatabaseProperty}.
	 */
	public static final String PROPERTY_PAGE_SIZE = "page_size";

	/**
	 * Synchronization string, used to specify all publications.
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#SYNC_ALL
	 */
	public static final String SYNC_ALL_PUBS = "*";

	/**
	 * Synchronization string, the name of the default database publication.
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#SYNC_ALL_PUBS
	 */
	public static final String SYNC_ALL_DB_PUB_NAME = "ul_default_pub";
		
	/**
	 * Synchronization string, used to specify that all tables in a domain be acted upon.
	 *
	 */
	public static final String SYNC_ALL = null;

	//
	// Method
	//

	/**
	 * Change the encryption key for a database. You cannot call <code>changeEncryptionKey()</code> if an opened connection to another database exists, because all connections to the database must share one encryption key. To change the encryption key, follow the procedure described below:
	 *<ul>
	 *<li>Close all opened connections created to the databases to be changed.
	 *<li>Open a new connection to the database as user DBA, supplying the original encryption key.
	 *<li>Call the <I>changeEncryptionKey()</i> method.
	 *<li>Close the connection.
	 *</ul>
	 *<p>An empty UltraLite database does not have an encryption key and cannot be encrypted after creation; therefore, calling <I>changeEncryptionKey()</i> for an empty database fails.
	 * <p>See Also: <code>com.welredex.ultralitejni12.Database#createDatabase</code>
	 * <p>See Also: <code>com.welredex.ultralitejni12.Database#openConnection</code>
	 *
	 * @param newEncryptionKey  the encryption key to set.
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */

	public void changeEncryptionKey (
		String newEncryptionKey
	) throws ULjException;

	/**
	 * <p>Force a checkpoint, storing a durable copy of the current state of the database. Forcing a database to checkpoint can degrade performance, and should only be done when necessary.</p>
	 *
	 * <p>If durability is important, such as if your application must be able to survive power losses or other system shutdowns, you must perform or schedule checkpoints.</p>
	 * <p><hr>
	 * <b>Note:</b> Checkpoint does not guarantee that all data is durable on the physical disk, but will place the database in such a state that the loss of power or a system shutdown will not leave the database corrupted. Until a database is checkpointed, the copy of the database stored on disk may not reflect the database in memory. If power were immediately lost after a commit, but before a checkpoint, then it is possible that committed data would be lost.
	 *</p>
	 *
	 */

	public void checkpoint () throws ULjException;

	/**
	 * Commit the current transaction, making permanent all changes made during the transaction.
	 * <P>You must call <code>commit()</code> or <code>rollback()</code> while using Connection; otherwise, your changes are neither saved nor visible to other connections. In the event of an unexpected power outage or system failure, any changes since the last <code>commit()</code> or <code>rollback()</code> may be lost.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */

	public void commit () throws ULjException;

	/**
	 * Create a decimal number object with the specified precision and scale.
	 *
	 * <p>Precision is the maximum number of digits, excluding the decimal point and the sign of the number. For example, the decimal number 2.001 has a precision of 4.</p>
	 *
	 * <p>Scale is the maximum number of decimal places. For example, the decimal number 2.001 has a scale of 3.</p>
	 *
	 * <p>The precision must be between 1 and 255. A precision of 0 is not allowed. If you intend to use only integers, then specify a scale of 0.</p>
	 *
	 * <p>The scale must be a range between 0 and the precision. A scale of 0 means only integer values are supported.</p>
	 *
	 */

	public DecimalNumber createDecimalNumber (
		int precision,			/* Decimal precision */
		int scale				/* Decimal scale */
	) throws ULjException;

	/**
	 * Create a decimal number object with the specified precision and scale, initialized to the specified value.
	 *
	 * <p>Precision is the maximum number of digits, excluding the decimal point and the sign of the number. For example, the decimal number 2.001 has a precision of 4.</p>
	 *
	 * <p>Scale is the maximum number of decimal places. For example, the decimal number 2.001 has a scale of 3.</p>
	 *
	 * <p>The precision must be between 1 and 255. A precision of 0 is not allowed. If you intend to use only integers, then specify a scale of 0.</p>
	 *
	 * <p>The scale must be a range between 0 and the precision. A scale of 0 means only integer values are supported.</p>
	 *
	 * <p>The value must be a valid decimal numeric string, without an exponent.</p>
	 *
	 * <p><b>Note:</b> If the value cannot be represented within the given precision and scale, an exception is thrown.</p>
	 *
	 */

	public DecimalNumber createDecimalNumber (
		int precision,			/* Decimal precision */
		int scale,				/* Decimal scale */
		String initialValue		/* Initial value */
	) throws ULjException;

	/**
	 * Creates an object to be used to configure a MobiLink synchronization.
	 * <p>See Also: <code>com.welredex.ultralitejni12.SyncParms
	 *
	 * @param syncStream    which type of stream is used.
	 * @param remoteId      the identifier for the remote side of a synchronization.
	 * @param streamParms  parameters for the communication stream used in synchronization. stream_parms have the form 
	 *				"parm1=value1;parm2=value2;..."
	 *				and must include the parameters required for the
	 *				requested stream. The following parameters are defined:
	 *	<div style="margin-left:4em">
	 *	<ul>
	 *		<li>host	 	<br>
	 *		<li>port		<br>
	 *		<li>proxy	<br>
	 *		<li>url_suffix 	<br>
	 *		<li>trusted_certificates	<br>	
	 *		<li>certificate	<br>
	 *		<li>certificate_password	<br>
	 *		<li>client_port	<br>
	 *		<li>elinkhost	<br>
	 *		<li>elinkport	<br>
	 *		<li>connKeepAlive	<br>
	 *		<li>verifyMegaLinkHop	<br>
	 *		<li>dynamic_addr_hdr	<br>
   *	</ul>
   *	</div>
	 *
	 *	See the documentation for additional information.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 * <p>See Also: <code>com.welredex.ultralitejni12.SyncParms.SyncParms
	 */

	public SyncParms createSyncParms (
		int syncStream,				/* Sync parms STREAM_ */
		String remoteId,			/* ML remote ID */ 
		String streamParms			/* stream parms*/
	) throws ULjException;

	/**
	 * Runs the recommended default synchronization for a database. Use this if you are accepting all the defaults.
	 *
	 * @param remoteId      the identifier for the remote side of a synchronization.
	 * @param streamParms  parameters for the communication stream used in synchronization. stream_parms have the form 
	 *				"parm1=value1;parm2=value2;..."
	 *				and must include the parameters required for the
	 *				requested stream. 
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#createSyncParms 
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#synchronize
	 */

	public SyncParms createSyncParms (
		String remoteId,			/* ML remote ID */ 
		String streamParms			/* Sync stream parms*/
	) throws ULjException;

	/**
	 * Create a UUID object, based on the guaranteed to be unique network name of the machine and the current time.
	 */

	public UUIDValue createUUIDValue () throws ULjException;

	/**
	 * Delete the database. The connection needs to be exclusively connected to the database to successfully drop it.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */

	public void dropDatabase () throws ULjException;

	/**
	 * Retrieves the database information object for the database associated with an open connection.
	 *
	 */

	public DatabaseInfo getDatabaseInfo () throws ULjException;

	/**
	 * Retrieves the current value of an internal database property.
	 *
	 * <p>PageSize and DatabaseName (or the local equivalents, PROPERTY_PAGE_SIZE and PROPERTY_DATABASE_NAME, are read-only properties and may not be set.</p>
	 *
	 */

	public String getDatabaseProperty (
		String propertyName
	) throws ULjException; /* See interface constants */

	/**
	 * Get the most recent download time.
	 * <p>After a successful MobiLink synchronization, the download time is stored in the hidden ml_subscription system table as ml_subscription.last_download_time. <i>getLastDownloadTime()</i> returns the value of this field for the specified publication.</p>
	 *
	 * <p>The publication can specify for SYNC_ALL.</p>
	 *
	 * @param publication   the publication to use when getting time.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#getLastIdentity
	 */

	public Date getLastDownloadTime (
		String publication
	) throws ULjException;

	/**
	 * Get the last IDENTITY value inserted.
	 * <p>The function getLastIdentity() returns the last IDENTITY value inserted.</p>
	 *
	 */

	public long getLastIdentity ();

	/**
	 * Retrieves information about the last warning.
	 *
	 */

	public SQLInfo getLastWarning ();

	/**
	 * Retrieves the current value of one of the connection options.
	 *
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#setOption
	 */

	public String getOption (
		String  optionName
	) throws ULjException; /* See interface constants */

	/**
	 * Retrieves the current synchronization observer.
	 *
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#setSyncObserver
	 */

	public SyncObserver getSyncObserver ();

	/**
	 * Retrieves the synchronization result objct.
	 * <p>You should call <i>getSyncResult()</i> after synchronizing to know how much data was transferred.</p>
	 *
	 */

	public SyncResult getSyncResult ();

	/**
	 * Create a prepared statement to execute SQL commands on this connection. This is the mechanism by which you can perform DDL and streamlined DML commands. You can also use this mechanism when you want to run a SQL query multiple times, with different different parameters for each case. Create a prepared statement for each SQL statement to be used.
	 * <P>Parameters must be assigned to their types - <i>setInteger()</i>, <i>setTimestamp()</i>, <i>setBytes()</i>.  Use one set operation for each parameter, the index of which must be specified as a parameter of that <code>set<i>ResultValue</i></code> method.  </P>
	 * If you intend to perform the same statement with different parameters, the parameters may be changed after each <i>execute()</i> call. All parameters must be resized using the <i>setBytesLength()</i> or the <i>setStringLength()</i> methods.
	 * <P>Pass parameters to the statement by index, starting with the first as 0.  If you pass an invalid index
	 * parameter, the statement will fail when <i>execute()</i> or <i>executeQuery()</i> is called.  For better efficiency,
	 * use literals in your SQL statement instead where possible.</P>
	 * <p>See Also: <code>com.welredex.ultralitejni12.PreparedStatement
	 *
	 * @param sql   the SQL statement to prepare and execute.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */

	public PreparedStatement prepareStatement (
		String sql
	) throws ULjException;

	/**
	 * Release a connection when it is no longer needed.
	 * <p>Once a connection is released, it cannot be used again. Releasing the connection will perform a rollback for any uncommitted changes.</p>
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */
	
    public void release() throws ULjException;

	/**
	 * Reset the last download time for the specified publication.
	 *
	 * @param publication   the publication for which the time is being reset.
	 *
	 */

	public void resetLastDownloadTime (
		String publication
	) throws ULjException;

	/**
	 * Roll back work, undoing any uncommitted changes. Rolling back your transactions removes your uncommitted changes and undoes the work of your transactions. Upon beginning a transaction, you hold a lock in the database. Obtain the lock and begin a transaction so that changes are not overwritten.
   *
   * <p>Rollback can be done multiple times and at any point in a transaction. <code>Rollback()</code> makes a save point for you, allowing for nested or partial rollbacks.</p>
   *
	 * <p>You must call <code>commit()</code> or <code>rollback()</code> while using Connection to save your changes.</p>
	 
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#commit
	 */

	public void rollback () throws ULjException;

	/**
	 * Rolls back partial download synchronization transactions.
	 *
	 * <p>A partial download occurs when you successfully upload your database but your synchronization is interrupted during the download phase. You can roll back partial download synchronization transactions, preserving all changes to the database made in previous transactions but undoing the transactions to which we refer as partial downloads.</p>
	 *
	 * <p>When you resume synchronization, the data is resent.</p>
	 *
	 */

	public void rollbackPartialDownload () throws ULjException;

	/**
	 * Set the database ID for a database.
	 *
	 * @param id   the database ID to set on the database.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */

	public void setDatabaseId (
		int id
	) throws ULjException;

	/**
	 * Set the value of one of the connection options.
	 *
	 * @param optionName   the name of the option to be set.
	 * @param optionValue  the value to set.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#getOption
	 */

	public void setOption (
		String	optionName,
		String	optionValue
	) throws ULjException;

	/**
	 * Sets a synchronization observer.
	 * <p>You implement the SyncObserver interface to monitor or cancel synchronizations. The SyncObserver passed to <i>synchronize()</i> as a SyncParms parameter overrides the SyncObserver set for the connection.</p>
	 *
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#getSyncObserver
	 */

	public void setSyncObserver (
		SyncObserver syncObserver		/* Sync observer (NULL is a valid option) */
	);

	/**
	 * Synchronize a database using MobiLink.
	 * <p><code>syncOptions</code> defines synchronization parameters, such as which publication to synchronize, and names and passwords for authentication.</p>
	 *
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#createSyncParms}
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#getSyncObserver}
	 * <p>See Also: <code>com.welredex.ultralitejni12.SynchronizationMonitor}
	 *
	 * @param syncOptions   Pass definitions to the synchronize operation.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */

	public void synchronize (
		SyncParms syncOptions
	) throws ULjException;
	
	/**
	 * Validates any portion or all of the database depending on the flag bitmask
	 * passed. This method validates one table only, except one case - in case of 'ULVF_DATABASE' flag,
	 * all database internal page structures are validated when a table name is passed. The table
	 * is added to the internal list of tables that needs to be validated for meta-data information.
	 *
	 * @param flags The bitmask that determines which validation should be performed
	 * @param progressListener The object that the UltraLite engine calls back at fixed increments
	 * 				for several phases of the validation process to notify the progress of validation.
	 * @param table to validate.
	 */
	
	public void validateDatabase(int flags, ValidateDatabaseProgressListener progressListener, String table_name) throws ULjException;
}
