package com.welredex.ultralitejni12.implementation;

import com.welredex.ultralitejni12.Connection;
import com.welredex.ultralitejni12.DatabaseInfo;
import com.welredex.ultralitejni12.DecimalNumber;
import com.welredex.ultralitejni12.PreparedStatement;
import com.welredex.ultralitejni12.ResultSet;
import com.welredex.ultralitejni12.SQLInfo;
import com.welredex.ultralitejni12.SyncObserver;
import com.welredex.ultralitejni12.SyncParms;
import com.welredex.ultralitejni12.SyncResult;
import com.welredex.ultralitejni12.ULjException;
import com.welredex.ultralitejni12.UUIDValue;
import com.welredex.ultralitejni12.ValidateDatabaseProgressData;
import com.welredex.ultralitejni12.ValidateDatabaseProgressListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Represents a database connection. SQL statements are executed, and results are returned, within the context of a connection. For UltraLite applications, the Connection object is also used to set options, to commit or roll back the current transaction, and to synchronize with a remote server using MobiLink.
 *
 */

final class JniConnection extends JniBase implements Connection
{
	/********************************************************************
	 * Constructors
	 ********************************************************************/

	/**
	 * constructor
	 */
	JniConnection(int native_id)
	{
		// The id is kept by JniBase, and the native methods here act on it; dropDatabase may
		// replace it after reconnecting.
		super(native_id);
	}

	/********************************************************************
	 * Interface methods
	 ********************************************************************/

	/**
	 * Change the encryption key for a database. You cannot call <code>changeEncryptionKey()</code> if an opened connection to another database exists, because all connections to the database must share one encryption key. To change the encryption key, follow the procedure described below:
	 *<ul>
	 *<li>Close all opened connections created to the databases to be changed.
	 *<li>Open a new connection to the database as user DBA, supplying the original encryption key.
	 *<li>Call the <I>changeEncryptionKey()</i> method.
	 *<li>Close the connection.
	 *</ul>
	 *<p>An empty UltraLite database does not have encryption key and cannot be encrypted after creation, therefore calling <I>changeEncryptionKey()</i> for an empty database fails.
	 *<p>See Also: <code>com.welredex.ultralitejni12.Database#createDatabase</code>
	 *<p>See Also: <code>com.welredex.ultralitejni12.Database#openConnection</code>
	 *
	 * @param newEncryptionKey  the encryption key to set.
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */

	public native void changeEncryptionKey (
		String newEncryptionKey
	) throws ULjException;

	/**
	 * <p>Force a checkpoint, storing a durable copy of the current state of the database. Forcing a database to checkpoint can degrade performance, and should only be done when necessary.</p>
	 *
	 * <p>If durability is important, such as if your application must be able to survive power losses or other system shutdowns, you must perform or schedule checkpoints.</p>
	 * <p><hr>
	 * <b>Note:</b> Checkpoint does not guarantee all data is durable on the physical disk, but will place the database in such a state that the loss of power or a system shutdown will not leave the database corrupted. Until a database is checkpointed, the copy of the database stored on disk may not reflect the database in memory. If power were immediately lost after a commit, but before a checkpoint, then it is possible that committed data would be lost.
	 *</p>
	 *
	 */

	public native void checkpoint () throws ULjException;

	/**
	 * Commit the current transaction, making permanent all changes made during the transaction.
	 * <P>You must call <code>commit()</code> or <code>rollback()</code> while using Connection; otherwise, your changes are neither saved nor visible to other connections. In the event of an unexpected power outage or system failure, any changes since the last <code>commit()</code> or <code>rollback()</code> may be lost.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */

	public native void commit () throws ULjException;

	/**
	 * Get the current incremental read count - the number of logical page reads performed during the request. Performed for benchmarking and performance tuning.
	 */

	native int getIncrementalReads ();

	/**
	 * Get the current incremental write count - the number of logical page writes performed during the request. Performed for benchmarking and performance tuning.
	 */

	native int getIncrementalWrites ();

	/**
	 * Create a UUID object, based on the guaranteed to be unique network name of the machine and the current time.
	 */

	public native UUIDValue createUUIDValue () throws ULjException;

	/**
	 * Create a decimal number object of the specified precision and scale.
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
	) throws ULjException
	{
		// Precision and scale are passed straight through; this method does no range check of its
		// own.
		return new JniDecimalNumber (precision, scale);
	}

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
	) throws ULjException
	{
		JniDecimalNumber dn;

		// The number is built first and then set, so an initialValue that does not fit fails
		// inside set() and no object is returned.
		dn = new JniDecimalNumber (precision, scale);
		dn.set (initialValue);
		return dn;
	}

	/**
	 * Creates an object to be used to configure a MobiLink synchronization.
	 * <p>See Also: <code>com.welredex.ultralitejni12.SyncParms
	 *
	 * @param syncStream    which type of stream is used.
	 * @param remoteId      the identifier for the remote side of a synchronization.
	 * @param streamParms   parameters for the communication stream used in synchronization. Stream_parms have the form 
	 *				"parm1=value1;parm2=value2;..."
	 *				and must include the parameters required for the
	 *				requested stream. The following parameters are defined:
     *  <div style="margin-left:4em">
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
	 *	See the documentation for additional information.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 * <p>See Also: <code>com.welredex.ultralitejni12.SyncParms.SyncParms
	 */

	public SyncParms createSyncParms (
		int syncStream,				/* Sync parms STREAM_ */
		String remoteId,			/* ML remote ID */
		String streamParms			/* Stream parms*/
	) throws ULjException
	{
		// The argument checks come before the liveness check, so a bad argument is reported even
		// on a released connection.
		JniSupport.validateIdentifier(2, remoteId);
		JniSupport.validateIdentifier(3, streamParms);
		verifyObjectAlive();
		return new JniSyncParms(syncStream, remoteId, streamParms);
	}

	/**
	 * Runs the recommended default synchronization for a database. Use this if you are accepting all the defaults.
	 *
	 * @param remoteId      the identifier for the remote side of a synchronization.
	 * @param streamParms   parameters for the communication stream used in synchronization. Stream_parms have the form 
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
	) throws ULjException
	{
		// The two-argument form always uses stream type 0, passed on unchanged to JniSyncParms.
		return createSyncParms (0, remoteId, streamParms);
	}

	/**
	 * Delete a database. The connection needs to be exclusively connected to the database to successfully drop the database.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */

	public void dropDatabase () throws ULjException
	{
		// Close the connection so that it succeeds even if we're currently
		// connected.  If it fails, reconnect before re-throwing the ULjException.
		release (); 
		try
		{
			// A static call that works from the saved connection string, because this object's own
			// connection was released just above. It relies on setConnectionString having been
			// called.
			ulcDropDatabase (_connection_string);
		}
		catch (ULjException ex)
		{
			// Only error -651 leads to a reconnect attempt; after any other error this connection
			// stays released.
			if (ex.getErrorCode() == -651)
			{
				try
				{
					// Reconnects with the same string and adopts the new native id so the object
					// is usable again. A failure here is swallowed so the caller sees the drop
					// error, not the reconnect error.
					_native_id = JniDbMgr.connect (_connection_string)._native_id;
				}
				catch (ULjException ex2)
				{
				}
			}
			// The original drop exception is rethrown whether or not the reconnect worked.
			throw ex;
		}
	}

	/**
	 * Retrieves the database information object for the database associated with an open connection.
	 *
	 */

	public DatabaseInfo getDatabaseInfo () throws ULjException
	{
		return new JniDatabaseInfo (this);
	}

	/**
	 * Retrieves the current value of an internal database property.
	 *
	 * <p>PageSize and DatabaseName (or the local equivalents, PROPERTY_PAGE_SIZE and PROPERTY_DATABASE_NAME, are read-only properties and may not be set.</p>
	 *
	 */

	public String getDatabaseProperty (
		String propertyName
	) throws ULjException // See interface constants
	{
		// A null name skips the mapping and goes to getOption as null.
		if (propertyName != null)
		{
			// Public names are mapped to the names the option lookup uses: "page_size" becomes
			// "PageSize" and "database_name" becomes "Name". Any other name passes through
			// unchanged.
			if (propertyName.equals (Connection.PROPERTY_PAGE_SIZE))
			{
				propertyName = "PageSize";
			}
			else if (propertyName.equals (Connection.PROPERTY_DATABASE_NAME))
			{
				propertyName = "Name";
			}
		}
		return getOption (propertyName);
	}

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
	) throws ULjException
	{
		GregorianCalendar c;

		c = new GregorianCalendar ();
		// clear() unsets every field, so anything the native call does not fill defaults to its
		// epoch value rather than the current date and time.
		c.clear ();
		ulcGetLastDownloadTime (publication, c);
		// The Date is computed from the calendar fields in the default time zone.
		return c.getTime ();
	}

	/**
	 * Get the last IDENTITY value inserted.
	 * <p>The function getLastIdentity() returns the last IDENTITY value inserted.</p>
	 *
	 */

	public native long getLastIdentity ();

	/**
	 * Retrieves information about the last warning.
	 *
	 */

	public SQLInfo getLastWarning ()
	{
		int  error_code[] = {0, 0};
		String parm1[] = {null, null, null};
		SQLInfo info;

		error_code [0] = 0; /* SQL error */
		error_code [1] = -1; /* Use cached native error code */
		// Both arrays are filled in place: error_code gets the SQL and native codes, parm1 up to
		// three message parameters.
		getErrorInfo (error_code, parm1);
		info = new JniSQLInfo (
			error_code [0],
			error_code [1],
			JniException.getErrorMessage (error_code [0], parm1 [0], parm1 [1], parm1 [2], error_code [1])
			);
		return info;
	}

	/**
	 * Retrieves the current value of one of the connection options.
	 *
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#setOption
	 */

	public native String getOption (
		String  optionName
	) throws ULjException; // See interface constants

	/**
	 * Retrieves a synchronization observer.
	 *
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#setSyncObserver
	 */

	public SyncObserver getSyncObserver ()
	{
		return _sync_observer;
	}

	/**
	 * Retrieves the synchronization result objct.
	 * <p>You should call <i>getSyncResult()</i> after synchronizing to know how much data was transferred.</p>
	 *
	 */

	public SyncResult getSyncResult ()
	{
		// Each call returns a new object filled from the current native state; objects returned
		// earlier are not updated.
		JniSyncResult sync_result = new JniSyncResult ();
		ulcGetSyncResult (sync_result);
		return sync_result;
	}

	/**
	 * Create a prepared statement to execute SQL commands on this connection. This is the mechanism by which you can perform DDL and streamlined DML commands. You can also use this mechanism when you want to run a SQL query multiple times, with different different parameters for each case. Create a prepared statement for each SQL statement to be used.
	 * <P>Parameters must be assigned to their types - <i>setInteger()</i>, <i>setTimestamp()</i>, <i>setBytes()</i>.  Use one set operation for each parameter, the index of which must be specified as a parameter of that <code>set<i>ResultValue</i></code> method.  </P>
	 * If you intend to perform the same statement with different parameters, the parameters may be changed after each <i>execute()</i> call. All parameters must be resized using the <i>setBytesLength()</i> or the <i>setStringLength()</i> methods.
	 * <P>Pass parameters to the statement by index, starting with the first as 0.  If you pass an illegal index
	 * parameter, the statement will fail when <i>execute()</i> or <i>executeQuery()</i> is called.  For better efficiency,
	 * use literals in your SQL statement instead where possible.</P>
	 * <p>See Also: <code>com.welredex.ultralitejni12.PreparedStatement
	 *
	 * @param sql   the SQL statement to prepare and execute.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */

	public native PreparedStatement prepareStatement (
		String sql
	) throws ULjException;

	/**
	 * Release a connection when it is no longer needed.
	 * <p>Once a connection is released, it cannot be used again. Releasing the connection will perform a rollback for any uncommitted changes.</p>
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */
	
    public native void release() throws ULjException;

	/**
	 * Reset the last download time for the specified publication.
	 *
	 * @param publication   the publication for which the time is being reset.
	 *
	 */

	public native void resetLastDownloadTime (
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

	public native void rollback () throws ULjException;

	/**
	 * Rolls back partial download synchronization transactions.
	 *
	 * <p>A partial download occurs when you successfully upload your database but your synchronization is interrupted during the download phase. You can roll back partial download synchronization transactions, preserving all changes to the database made by previous transactions but undoing the transactions, to which we refer as partial downloads.</p>
	 *
	 * <p>When you resume synchronization, the data is resent.</p>
	 *
	 */

	public native void rollbackPartialDownload () throws ULjException;

	/**
	 * Set the database ID for a database.
	 *
	 * @param id   the database ID to set on the database.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */

	public void setDatabaseId (
		int id
	) throws ULjException
	{
		// The id is written in decimal, e.g. 42 runs SET OPTION global_database_id = '42'.
		setOption (OPTION_DATABASE_ID, Integer.toString(id));
	}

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
	) throws ULjException
	{
		// quotes in the value are doubled so it stays a single string literal
		String quotedValue = optionValue == null ? null : optionValue.replace ("'", "''");
		// The name goes into the statement as given; only the value is quoted. For example,
		// ("date_order", "YMD") runs SET OPTION date_order = 'YMD', and a null value becomes the
		// text 'null'.
		executeSql ("SET OPTION " + optionName + " = '" + quotedValue + "'");
	}

	/**
	 * Sets a synchronization observer.
	 * <p>You implement the SyncObserver interface to monitor or cancel synchronizations. The SyncObserver passed to <i>synchronize()</i> as a SyncParms parameter overrides the SyncObserver set for the connection.</p>
	 *
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#getSyncObserver
	 */

	public void setSyncObserver (
		SyncObserver sync_observer		/* Sync observer (NULL is a valid option) */
	)
	{
		_sync_observer = sync_observer;
		// The result object exists exactly while an observer is set; clearing the observer drops
		// it too. _so_sync_result keeps a Java reference to the object handed to native code.
		if (_sync_observer == null)
		{
			_so_sync_result = null;
		}
		else
		{
			_so_sync_result = new JniSyncResult ();
		}
		ulcSetSyncObserver (sync_observer, _so_sync_result);
	}

	/**
	 * Synchronize a database using MobiLink.
	 * <p><code>syncOptions</code> defines a MobiLink synchronization. This includes which publication to synchronize, authentication parameters, and so forth. </p>
	 *
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#createSyncParms
	 * <p>See Also: <code>com.welredex.ultralitejni12.Connection#getSyncObserver
	 * <p>See Also: <code>com.welredex.ultralitejni12.SynchronizationMonitor
	 *
	 * @param syncOptions   Pass definitions to the synchronize operation.
	 *
	 * @exception   ULjException   an UltraLite error condition has occurred.
	 */

	public void synchronize (
		SyncParms syncOptions
	) throws ULjException
	{
		byte[] trustedCerts;
		ResultSet rs = null;

		PreparedStatement pstmt = null;
		JniSyncParms sync;
		SyncObserver so;

		// sync parms are required
		if (syncOptions == null)
		{
			// A null argument is rejected with error -735 before anything is read from it.
			JniException.throwException (-735);
		}

		// get the trusted certificates
		trustedCerts = null;
		// Only HTTPS stream parameters get certificate handling; for any other stream trustedCerts
		// stays null.
		if (syncOptions.getStreamParms() instanceof JniStreamHTTPSParms)
		{
			JniStreamHTTPSParms httpsParms = (JniStreamHTTPSParms)(syncOptions.getStreamParms());
			// Certificates already set on the parms take precedence, and the lookup below is
			// skipped.
			if (httpsParms.getTrustedCertificates() == null)
			{
				boolean gotRow = false;
				try
				{
					// If this query finds a row, trustedCerts stays null and the trust store is
					// not read.
					pstmt = prepareStatement("SELECT setting FROM SYSULDATA WHERE name = 'SyncCertificates'");
					rs = pstmt.executeQuery();
					// Any query failure is swallowed and treated as no row, so the trust store is
					// used instead.
					gotRow = rs.next();
				}
				catch (ULjException ex)
				{
				}
				finally
				{
                    // Each close is tried separately and its failure ignored, so one failing close
                    // neither skips the other nor stops the sync.
                    if (rs != null)
                    {
                        try {rs.close();} catch (ULjException ex) {} 
                    }
                    if (pstmt != null)
                    {
                        try {pstmt.close();} catch (ULjException ex) {} 
                    }
				}
				if (!gotRow)
				{
					// get the trusted certs from the trust store
					trustedCerts = httpsParms.getTrustedCertificatesBuffer();
					// The trust store is read only when the parms do not already hold a
					// certificate buffer.
					if (trustedCerts == null )
					{
						httpsParms.readCertificatesFromTrustStore ();
						trustedCerts = httpsParms.getTrustedCertificatesBuffer ();
					}
				}
			}
		}

		// get the parms in string form
		String parms = syncOptions.toString ().trim ();

		// a result structure is passed only when an observer is set
		sync = (JniSyncParms)syncOptions;
		// The observer comes from the parms, not from _sync_observer; the connection's observer
		// reaches native code through ulcSetSyncObserver.
		so = sync._observer;
		JniSyncResult syncResult = so != null ? new JniSyncResult () : null;

		// pass parms, observer and trusted certificates
		try
		{
			// The finally block stores a result on the parms even when synchronization throws, so
			// a failed sync can still be inspected.
			ulcSynchronize (parms, so, syncResult, trustedCerts);
		}
		finally
		{
			// get the result structure
			sync._sync_result = (JniSyncResult)getSyncResult ();
		}
	}

	/********************************************************************
	 * Non-public methods
	 ********************************************************************/

	// Set the connection string that was used to open this connection
	void setConnectionString (String connection_string)
	{
		// dropDatabase needs this string both to drop the database and to reconnect.
		_connection_string = connection_string;
	}

	// Execute a SQL statement
	private void executeSql (String sql_string) throws ULjException
	{
		PreparedStatement pstmt;
		// Prepared outside the try: if preparing fails there is nothing to close. close() runs
		// even when execute() throws.
		pstmt = prepareStatement (sql_string);
		try
		{
			pstmt.execute ();
		}
		finally
		{
            // An exception from close() replaces one already thrown by execute().
            pstmt.close ();
		}
	}

	private native void ulcGetLastDownloadTime (String subscription, Calendar downloadTime) throws ULjException;
	private native void ulcValidateDatabase (int flags, ValidateDatabaseProgressListener progressListener, ValidateDatabaseProgressData progressData, String tablename) throws ULjException;
	private native void ulcSynchronize (String syncParmString, SyncObserver syncObserver, JniSyncResult syncResult, byte[] trustedCertificates) throws ULjException;
	private native void ulcSetSyncObserver (SyncObserver syncObserver, JniSyncResult syncResult);
	private native void ulcGetSyncResult (JniSyncResult syncResult);
	private native void getErrorInfo (int[] error_information, String[] parm);
	native long countUploadRows () throws ULjException;
	/**
	 * Static, so it can run after this connection has been released, which dropDatabase relies on.
	 */
	private static native void ulcDropDatabase (String connection_string) throws ULjException;

	/********************************************************************
	 * Fields
	 ********************************************************************/

	private SyncObserver _sync_observer;
	/**
	 * Null until setConnectionString is called.
	 */
	private String _connection_string;

	/**
	 * Assigned only in setSyncObserver, so it is null exactly when _sync_observer is null.
	 */
	private JniSyncResult _so_sync_result;

	/********************************************************************
	 * Public methods
	 ********************************************************************/
	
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
	
	public void validateDatabase(int flags, ValidateDatabaseProgressListener progressListener, String table_name) throws ULjException
	{
		// A new progress data object is made on each call and handed to native code along with the
		// listener; flags are passed unchanged.
		ValidateDatabaseProgressData valProgrData = new JniValidateDatabaseProgressData();
		ulcValidateDatabase (flags, progressListener, valProgrData, table_name);
	}
}
