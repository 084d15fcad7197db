package Veritas.NetBackup;

import Symantec.NetBackup.SL.ApplianceMgmt.ApplianceManager;
import Symantec.NetBackup.SL.ApplianceMgmt.ApplianceManagerHelper;
import Symantec.NetBackup.SL.ApplicationsMgmt.ApplicationsManager;
import Symantec.NetBackup.SL.ApplicationsMgmt.ApplicationsManagerHelper;
import Symantec.NetBackup.SL.AuditMgmt.AuditManager;
import Symantec.NetBackup.SL.AuditMgmt.AuditManagerHelper;
import Symantec.NetBackup.SL.CatalogMgmt.CatalogManager;
import Symantec.NetBackup.SL.CatalogMgmt.CatalogManagerHelper;
import Symantec.NetBackup.SL.ClientMgmt.ClientManager;
import Symantec.NetBackup.SL.ClientMgmt.ClientManagerHelper;
import Symantec.NetBackup.SL.CloudMgmt.CloudManager;
import Symantec.NetBackup.SL.CloudMgmt.CloudManagerHelper;
import Symantec.NetBackup.SL.CloudPointMgmt.CloudPointManager;
import Symantec.NetBackup.SL.CloudPointMgmt.CloudPointManagerHelper;
import Symantec.NetBackup.SL.DeviceMgmt.DeviceManager;
import Symantec.NetBackup.SL.DeviceMgmt.DeviceManagerHelper;
import Symantec.NetBackup.SL.DiskServiceMgmt.DiskServiceManager;
import Symantec.NetBackup.SL.DiskServiceMgmt.DiskServiceManagerHelper;
import Symantec.NetBackup.SL.EventManagement.NBSLEventConsumer;
import Symantec.NetBackup.SL.FATServiceMgmt.FATServiceManager;
import Symantec.NetBackup.SL.FATServiceMgmt.FATServiceManagerHelper;
import Symantec.NetBackup.SL.HPMgmt.HPManager;
import Symantec.NetBackup.SL.HPMgmt.HPManagerHelper;
import Symantec.NetBackup.SL.HoldMgmt.HoldManager;
import Symantec.NetBackup.SL.HoldMgmt.HoldManagerHelper;
import Symantec.NetBackup.SL.IndexMgmt.IndexManager;
import Symantec.NetBackup.SL.IndexMgmt.IndexManagerHelper;
import Symantec.NetBackup.SL.InterDomainMgmt.InterDomainManager;
import Symantec.NetBackup.SL.InterDomainMgmt.InterDomainManagerHelper;
import Symantec.NetBackup.SL.JobMgmt.JobManager;
import Symantec.NetBackup.SL.JobMgmt.JobManagerHelper;
import Symantec.NetBackup.SL.KMS.KeyMgmtServiceMgr;
import Symantec.NetBackup.SL.KMS.KeyMgmtServiceMgrHelper;
import Symantec.NetBackup.SL.LicMgmt.LicenseManager;
import Symantec.NetBackup.SL.LicMgmt.LicenseManagerHelper;
import Symantec.NetBackup.SL.MediaMgmt.MediaManager;
import Symantec.NetBackup.SL.MediaMgmt.MediaManagerHelper;
import Symantec.NetBackup.SL.MediaServerMgmt.MediaServerManager;
import Symantec.NetBackup.SL.MediaServerMgmt.MediaServerManagerHelper;
import Symantec.NetBackup.SL.NBSLOpException;
import Symantec.NetBackup.SL.NBUSearchMgmt.NBUSearchManager;
import Symantec.NetBackup.SL.NBUSearchMgmt.NBUSearchManagerHelper;
import Symantec.NetBackup.SL.NCFMgmt.NCFManager;
import Symantec.NetBackup.SL.NCFMgmt.NCFManagerHelper;
import Symantec.NetBackup.SL.PolicyMgmt.PolicyManager;
import Symantec.NetBackup.SL.PolicyMgmt.PolicyManagerHelper;
import Symantec.NetBackup.SL.PwdEncMgmt.PwdEncManager;
import Symantec.NetBackup.SL.PwdEncMgmt.PwdEncManagerHelper;
import Symantec.NetBackup.SL.RecoveryMgmt.DBRestoreManager;
import Symantec.NetBackup.SL.RecoveryMgmt.DBRestoreManagerHelper;
import Symantec.NetBackup.SL.RestoreMgmt.RestoreManager;
import Symantec.NetBackup.SL.RestoreMgmt.RestoreManagerHelper;
import Symantec.NetBackup.SL.STUMgmt.StorageUnitManager;
import Symantec.NetBackup.SL.STUMgmt.StorageUnitManagerHelper;
import Symantec.NetBackup.SL.SearchMgmt.SearchManager;
import Symantec.NetBackup.SL.SearchMgmt.SearchManagerHelper;
import Symantec.NetBackup.SL.ServiceManagerEx;
import Symantec.NetBackup.SL.ServiceManagerExHelper;
import Symantec.NetBackup.SL.StorageServiceMgmt.StorageServiceManager;
import Symantec.NetBackup.SL.StorageServiceMgmt.StorageServiceManagerHelper;
import Symantec.NetBackup.SL.UserMgmt.UserManager;
import Symantec.NetBackup.SL.UserMgmt.UserManagerHelper;

import org.omg.CORBA.INTERNAL;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CosNotifyChannelAdmin.EventChannel;
import org.omg.CosNotifyChannelAdmin.EventChannelHelper;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAPackage.ObjectNotActive;
import org.omg.PortableServer.POAPackage.WrongPolicy;

/**
 * The servant of the session of one host, and the start that serves it in a JacORB ORB. It hosts
 * no manager objects: each manager getter hands out a reference of that IDL type made by its POA.
 */
public class HostSessionImpl extends HostSessionPOA
{
	/** The host this session belongs to; getHostSession and getHostSessionInfo answer with it. */
	private final String m_hostName;
	/** The heartbeat period as set by the client, an IDL unsigned long kept bit for bit. */
	private int m_heartbeatPeriod;

	/**
	 * Creates the session of the given host.
	 */
	public HostSessionImpl(String hostName)
	{
		// Must not be null, since getHostSession calls equals on it.
		m_hostName = hostName;
	}

	/**
	 * Starts the server: inits the ORB, activates the RootPOA, prints the session's reference as
	 * an IOR string on stdout and serves requests until stopped. The host name is the first
	 * argument, "localhost" when none is given.
	 */
	public static void main(String[] args) throws Exception
	{
		// The ORB is started before the servant is built, because serve needs its RootPOA.
		ORB orb = ORB.init(args, null);
		// The IOR line is printed before run, since run blocks until the ORB is shut down and a
		// client can only reach the session through this line.
		System.out.println(serve(orb, new HostSessionImpl(args.length > 0 ? args[0] : "localhost")));
		// Blocks this thread while the ORB serves requests.
		orb.run();
	}

	/**
	 * Activates the ORB's RootPOA, serves the session in it and answers the session's reference
	 * as an IOR string. main and the tests start a session through it.
	 */
	static String serve(ORB orb, HostSessionImpl session) throws Exception
	{
		// A POA manager starts out holding requests; without activate, calls on the session would
		// queue and never be served.
		POAHelper.narrow(orb.resolve_initial_references("RootPOA")).the_POAManager().activate();
		// _this(orb) activates the servant in the RootPOA under an ID the POA picks, so the IOR is
		// valid as soon as it is returned.
		return orb.object_to_string(session._this(orb));
	}

	/**
	 * Makes a reference of the given repository ID in this servant's POA, with no servant behind
	 * it, so that each manager getter is one line.
	 */
	private org.omg.CORBA.Object reference(String id)
	{
		try
		{
			// create_reference activates nothing, so a call on the reference finds no servant and
			// fails with OBJECT_NOT_EXIST. Each call makes a new object ID, so two calls to one
			// getter give references that are not equivalent.
			return _poa().create_reference(id);
		}
		catch(WrongPolicy ex)
		{
			// WrongPolicy is a user exception that the getters can't raise in IDL, so it is
			// wrapped in INTERNAL, which every operation may raise.
			throw new INTERNAL(ex.toString());
		}
	}

	/** Answers a UserManager reference. */
	public UserManager getUserManager() throws NBSLOpException
	{
		// unchecked_narrow sends no _is_a call to the object, which has no servant to answer it;
		// every getter below relies on this.
		return UserManagerHelper.unchecked_narrow(reference(UserManagerHelper.id()));
	}

	/** Answers a PolicyManager reference. */
	public PolicyManager getPolicyManager() throws NBSLOpException
	{
		return PolicyManagerHelper.unchecked_narrow(reference(PolicyManagerHelper.id()));
	}

	/** Answers an NCFManager reference. */
	public NCFManager getNCFManager() throws NBSLOpException
	{
		return NCFManagerHelper.unchecked_narrow(reference(NCFManagerHelper.id()));
	}

	/** Answers a PwdEncManager reference. */
	public PwdEncManager getPwdEncManager() throws NBSLOpException
	{
		return PwdEncManagerHelper.unchecked_narrow(reference(PwdEncManagerHelper.id()));
	}

	/** Answers a LicenseManager reference. */
	public LicenseManager getLicenseManager() throws NBSLOpException
	{
		return LicenseManagerHelper.unchecked_narrow(reference(LicenseManagerHelper.id()));
	}

	/** Answers a SearchManager reference. */
	public SearchManager getSearchManager() throws NBSLOpException
	{
		return SearchManagerHelper.unchecked_narrow(reference(SearchManagerHelper.id()));
	}

	/** Stores the heartbeat period that getHeartbeatPeriod answers. */
	public void setHeartbeatPeriod(int period)
	{
		// An IDL unsigned long above 2147483647 arrives negative, so 4294967295 is stored as -1
		// and given back unchanged.
		m_heartbeatPeriod = period;
	}

	/** Answers an ApplianceManager reference. */
	public ApplianceManager getApplianceManager() throws NBSLOpException
	{
		return ApplianceManagerHelper.unchecked_narrow(reference(ApplianceManagerHelper.id()));
	}

	/** Answers a reference to the status event channel. */
	public EventChannel getStatusEventChannel()
	{
		return EventChannelHelper.unchecked_narrow(reference(EventChannelHelper.id()));
	}

	/** Answers an NBUSearchManager reference. */
	public NBUSearchManager getNBUSearchManager() throws NBSLOpException
	{
		return NBUSearchManagerHelper.unchecked_narrow(reference(NBUSearchManagerHelper.id()));
	}

	/** Prints the telemetry line it is given on stdout. */
	public void addTelemetry(String telemetry) throws NBSLOpException
	{
		// This goes to the same stdout that carries main's IOR line, so telemetry lines follow it.
		System.out.println(telemetry);
	}

	/** Answers a DeviceManager reference. */
	public DeviceManager getDeviceManager() throws NBSLOpException
	{
		return DeviceManagerHelper.unchecked_narrow(reference(DeviceManagerHelper.id()));
	}

	/** Answers a StorageUnitManager reference. */
	public StorageUnitManager getStorageUnitManager() throws NBSLOpException
	{
		return StorageUnitManagerHelper.unchecked_narrow(reference(StorageUnitManagerHelper.id()));
	}

	/** Answers a ClientManager reference. */
	public ClientManager getClientManager() throws NBSLOpException
	{
		return ClientManagerHelper.unchecked_narrow(reference(ClientManagerHelper.id()));
	}

	/** Answers a DiskServiceManager reference. */
	public DiskServiceManager getDiskServiceManager() throws NBSLOpException
	{
		return DiskServiceManagerHelper.unchecked_narrow(reference(DiskServiceManagerHelper.id()));
	}

	/** Answers a MgmtInterface reference; the name is not looked at. */
	public MgmtInterface getMgmtInterface(String name) throws ActionFailedException
	{
		return MgmtInterfaceHelper.unchecked_narrow(reference(MgmtInterfaceHelper.id()));
	}

	/** Answers a StorageServiceManager reference. */
	public StorageServiceManager getStorageServiceManager() throws NBSLOpException
	{
		return StorageServiceManagerHelper.unchecked_narrow(reference(StorageServiceManagerHelper.id()));
	}

	/** Answers a new HostSessionInfo that carries this session's host name. */
	public HostSessionInfo getHostSessionInfo()
	{
		// The concrete Impl class is created, because the ORB finds the class to build on the
		// other side by that name. The value is marshalled by copy, so later changes to info do
		// not reach the client.
		HostSessionInfo info = new HostSessionInfoImpl();
		info.hostName = m_hostName;
		return info;
	}

	/** Deactivates this servant in its POA, so that later requests on it get OBJECT_NOT_EXIST. */
	public void destroy()
	{
		try
		{
			// The deactivation waits for requests still running on this object, and destroy is one
			// of them, so this call returns normally. Only later calls fail.
			_poa().deactivate_object(_object_id());
		}
		catch(ObjectNotActive | WrongPolicy ex)
		{
			throw new INTERNAL(ex.toString());
		}
	}

	/** Answers a KeyMgmtServiceMgr reference. */
	public KeyMgmtServiceMgr getKMSManager() throws NBSLOpException
	{
		return KeyMgmtServiceMgrHelper.unchecked_narrow(reference(KeyMgmtServiceMgrHelper.id()));
	}

	/** Answers a CloudPointManager reference. */
	public CloudPointManager getCloudPointManager() throws NBSLOpException
	{
		return CloudPointManagerHelper.unchecked_narrow(reference(CloudPointManagerHelper.id()));
	}

	/** Answers a MediaServerManager reference. */
	public MediaServerManager getMediaServerManager() throws NBSLOpException
	{
		return MediaServerManagerHelper.unchecked_narrow(reference(MediaServerManagerHelper.id()));
	}

	/** Answers a RestoreManager reference. */
	public RestoreManager getRestoreManager() throws NBSLOpException
	{
		return RestoreManagerHelper.unchecked_narrow(reference(RestoreManagerHelper.id()));
	}

	/** Answers an InterDomainManager reference. */
	public InterDomainManager getInterDomainManager() throws NBSLOpException
	{
		return InterDomainManagerHelper.unchecked_narrow(reference(InterDomainManagerHelper.id()));
	}

	/** Answers a CloudManager reference. */
	public CloudManager getCloudManager() throws NBSLOpException
	{
		return CloudManagerHelper.unchecked_narrow(reference(CloudManagerHelper.id()));
	}

	/** Answers an AuditManager reference. */
	public AuditManager getAuditManager() throws NBSLOpException
	{
		return AuditManagerHelper.unchecked_narrow(reference(AuditManagerHelper.id()));
	}

	/** Answers an IndexManager reference. */
	public IndexManager getIndexManager() throws NBSLOpException
	{
		return IndexManagerHelper.unchecked_narrow(reference(IndexManagerHelper.id()));
	}

	/** Answers the heartbeat period last set, 0 before any. */
	public int getHeartbeatPeriod()
	{
		return m_heartbeatPeriod;
	}

	/** Answers an HPManager reference. */
	public HPManager getHPManager() throws NBSLOpException
	{
		return HPManagerHelper.unchecked_narrow(reference(HPManagerHelper.id()));
	}

	/** Answers a CatalogManager reference. */
	public CatalogManager getCatalogManager() throws NBSLOpException
	{
		return CatalogManagerHelper.unchecked_narrow(reference(CatalogManagerHelper.id()));
	}

	/** Returns at once, so that a client learns the session is alive. */
	public void ping()
	{
	}

	/** Answers a ServiceManagerEx reference. */
	public ServiceManagerEx getServiceManagerEx() throws NBSLOpException
	{
		return ServiceManagerExHelper.unchecked_narrow(reference(ServiceManagerExHelper.id()));
	}

	/** Answers a DBRestoreManager reference. */
	public DBRestoreManager getDBRestoreManager() throws NBSLOpException
	{
		return DBRestoreManagerHelper.unchecked_narrow(reference(DBRestoreManagerHelper.id()));
	}

	/** Answers an ApplicationsManager reference. */
	public ApplicationsManager getApplicationsManager() throws NBSLOpException
	{
		return ApplicationsManagerHelper.unchecked_narrow(reference(ApplicationsManagerHelper.id()));
	}

	/** Answers a HoldManager reference. */
	public HoldManager getHoldManager() throws NBSLOpException
	{
		return HoldManagerHelper.unchecked_narrow(reference(HoldManagerHelper.id()));
	}

	/**
	 * Answers this session's own reference when the host name is its own; this servant serves
	 * no other host's session.
	 */
	public HostSession getHostSession(String hostName) throws NBSLOpException
	{
		// The match is exact and case-sensitive, so "BACKUP1" does not find "backup1".
		if(m_hostName.equals(hostName))
			return _this();
		// The message carries the requested host name, and the tests check for it.
		throw new NBSLOpException("no session for host " + hostName);
	}

	/** Answers a MediaManager reference. */
	public MediaManager getMediaServiceManager() throws NBSLOpException
	{
		return MediaManagerHelper.unchecked_narrow(reference(MediaManagerHelper.id()));
	}

	/** Answers a FATServiceManager reference. */
	public FATServiceManager getFATServiceManager() throws NBSLOpException
	{
		return FATServiceManagerHelper.unchecked_narrow(reference(FATServiceManagerHelper.id()));
	}

	/**
	 * Tells whether the event consumer answers: false when it does not exist or can't be
	 * reached.
	 */
	public boolean isNBSLClientReachable(NBSLEventConsumer consumer) throws NBSLOpException
	{
		try
		{
			// _non_existent is a remote call. A reference with no servant behind it answers true,
			// so this returns false.
			return !consumer._non_existent();
		}
		catch(SystemException ex)
		{
			// An unreachable consumer raises a system exception such as TRANSIENT or COMM_FAILURE
			// instead of answering, and that too counts as unreachable.
			return false;
		}
	}

	/** Answers a JobManager reference. */
	public JobManager getJobManager() throws NBSLOpException
	{
		return JobManagerHelper.unchecked_narrow(reference(JobManagerHelper.id()));
	}
}
