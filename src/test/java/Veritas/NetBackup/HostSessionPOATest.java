package Veritas.NetBackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Symantec.NetBackup.SL.ApplianceMgmt.ApplianceManagerHelper;
import Symantec.NetBackup.SL.ApplicationsMgmt.ApplicationsManagerHelper;
import Symantec.NetBackup.SL.AuditMgmt.AuditManagerHelper;
import Symantec.NetBackup.SL.CatalogMgmt.CatalogManagerHelper;
import Symantec.NetBackup.SL.ClientMgmt.ClientManagerHelper;
import Symantec.NetBackup.SL.CloudMgmt.CloudManagerHelper;
import Symantec.NetBackup.SL.CloudPointMgmt.CloudPointManagerHelper;
import Symantec.NetBackup.SL.DeviceMgmt.DeviceManagerHelper;
import Symantec.NetBackup.SL.DiskServiceMgmt.DiskServiceManagerHelper;
import Symantec.NetBackup.SL.EventManagement.NBSLEventConsumerHelper;
import Symantec.NetBackup.SL.FATServiceMgmt.FATServiceManagerHelper;
import Symantec.NetBackup.SL.HPMgmt.HPManagerHelper;
import Symantec.NetBackup.SL.HoldMgmt.HoldManagerHelper;
import Symantec.NetBackup.SL.IndexMgmt.IndexManagerHelper;
import Symantec.NetBackup.SL.InterDomainMgmt.InterDomainManagerHelper;
import Symantec.NetBackup.SL.JobMgmt.JobManager;
import Symantec.NetBackup.SL.KMS.KeyMgmtServiceMgrHelper;
import Symantec.NetBackup.SL.LicMgmt.LicenseManagerHelper;
import Symantec.NetBackup.SL.MediaMgmt.MediaManagerHelper;
import Symantec.NetBackup.SL.MediaServerMgmt.MediaServerManagerHelper;
import Symantec.NetBackup.SL.NBSLOpException;
import Symantec.NetBackup.SL.NBUSearchMgmt.NBUSearchManagerHelper;
import Symantec.NetBackup.SL.NCFMgmt.NCFManagerHelper;
import Symantec.NetBackup.SL.PolicyMgmt.PolicyManagerHelper;
import Symantec.NetBackup.SL.PwdEncMgmt.PwdEncManagerHelper;
import Symantec.NetBackup.SL.RecoveryMgmt.DBRestoreManagerHelper;
import Symantec.NetBackup.SL.RestoreMgmt.RestoreManagerHelper;
import Symantec.NetBackup.SL.STUMgmt.StorageUnitManagerHelper;
import Symantec.NetBackup.SL.SearchMgmt.SearchManagerHelper;
import Symantec.NetBackup.SL.ServiceManagerExHelper;
import Symantec.NetBackup.SL.StorageServiceMgmt.StorageServiceManagerHelper;
import Symantec.NetBackup.SL.UserMgmt.UserManagerHelper;

import java.util.Properties;

import org.jacorb.orb.ParsedIOR;
import org.junit.After;
import org.junit.Test;
import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Request;
import org.omg.CORBA.TCKind;
import org.omg.CosNotifyChannelAdmin.EventChannelHelper;

/**
 * Sends each job of HostSessionPOA over IIOP: a server ORB serves a HostSessionImpl as main does,
 * and a client ORB reaches it only through its IOR string, so every call goes through _invoke.
 */
public class HostSessionPOATest
{
	/** The ORB that serves the session. */
	private ORB m_serverOrb;
	/** The ORB that the client calls through. */
	private ORB m_clientOrb;
	/** The session's IOR string, as main prints it. */
	private String m_ior;
	/** The last telemetry line that reached the servant. */
	private String m_telemetry;

	/**
	 * Serves the servant through main's own start, both ORBs on loopback only, and answers the
	 * client's reference to it.
	 */
	private HostSession start(HostSessionImpl servant) throws Exception
	{
		Properties props = new Properties();
		// Binds the server's endpoint to the loopback address only.
		props.setProperty("OAIAddr", "127.0.0.1");
		// An empty argument array keeps command-line options out of both ORBs.
		m_serverOrb = ORB.init(new String[0], props);
		// This is main's own start, so the test covers the same POA activation and IOR.
		m_ior = HostSessionImpl.serve(m_serverOrb, servant);
		// A second ORB makes the session remote to the client, so each call is marshalled over
		// IIOP and dispatched by _invoke instead of reaching the servant directly.
		m_clientOrb = ORB.init(new String[0], props);
		// This is a checked narrow, which is answered remotely because the servant is live.
		return HostSessionHelper.narrow(m_clientOrb.string_to_object(m_ior));
	}

	/** Shuts both ORBs down, so that surefire ends. */
	@After
	public void stop()
	{
		m_clientOrb.shutdown(true);
		m_serverOrb.shutdown(true);
	}

	/** Reads the repository ID that a reference itself carries, not the one its stub assumes. */
	private String typeOf(org.omg.CORBA.Object ref)
	{
		// The stub would answer its own Helper's ID whatever the server made, so the type is read
		// from the IOR the server wrote.
		return new ParsedIOR((org.jacorb.orb.ORB)m_clientOrb, m_clientOrb.object_to_string(ref)).getTypeId();
	}

	/** Each manager getter answers its own type; an NBSLOpException reaches the client whole. */
	@Test
	public void managers() throws Exception
	{
		// The override throws from the server side, to show that a user exception reaches the
		// client intact.
		HostSession session = start(new HostSessionImpl("backup1")
		{
			public JobManager getJobManager() throws NBSLOpException
			{
				throw new NBSLOpException("job manager down");
			}
		});
		// Every getter's reference has no servant, so it is checked only by the ID in its IOR and
		// never called.
		assertEquals(UserManagerHelper.id(), typeOf(session.getUserManager()));
		assertEquals(PolicyManagerHelper.id(), typeOf(session.getPolicyManager()));
		assertEquals(NCFManagerHelper.id(), typeOf(session.getNCFManager()));
		assertEquals(PwdEncManagerHelper.id(), typeOf(session.getPwdEncManager()));
		assertEquals(LicenseManagerHelper.id(), typeOf(session.getLicenseManager()));
		assertEquals(SearchManagerHelper.id(), typeOf(session.getSearchManager()));
		assertEquals(ApplianceManagerHelper.id(), typeOf(session.getApplianceManager()));
		assertEquals(NBUSearchManagerHelper.id(), typeOf(session.getNBUSearchManager()));
		assertEquals(DeviceManagerHelper.id(), typeOf(session.getDeviceManager()));
		assertEquals(StorageUnitManagerHelper.id(), typeOf(session.getStorageUnitManager()));
		assertEquals(ClientManagerHelper.id(), typeOf(session.getClientManager()));
		assertEquals(DiskServiceManagerHelper.id(), typeOf(session.getDiskServiceManager()));
		assertEquals(StorageServiceManagerHelper.id(), typeOf(session.getStorageServiceManager()));
		assertEquals(KeyMgmtServiceMgrHelper.id(), typeOf(session.getKMSManager()));
		assertEquals(CloudPointManagerHelper.id(), typeOf(session.getCloudPointManager()));
		assertEquals(MediaServerManagerHelper.id(), typeOf(session.getMediaServerManager()));
		assertEquals(RestoreManagerHelper.id(), typeOf(session.getRestoreManager()));
		assertEquals(InterDomainManagerHelper.id(), typeOf(session.getInterDomainManager()));
		assertEquals(CloudManagerHelper.id(), typeOf(session.getCloudManager()));
		assertEquals(AuditManagerHelper.id(), typeOf(session.getAuditManager()));
		assertEquals(IndexManagerHelper.id(), typeOf(session.getIndexManager()));
		assertEquals(HPManagerHelper.id(), typeOf(session.getHPManager()));
		assertEquals(CatalogManagerHelper.id(), typeOf(session.getCatalogManager()));
		assertEquals(ServiceManagerExHelper.id(), typeOf(session.getServiceManagerEx()));
		assertEquals(DBRestoreManagerHelper.id(), typeOf(session.getDBRestoreManager()));
		assertEquals(ApplicationsManagerHelper.id(), typeOf(session.getApplicationsManager()));
		assertEquals(HoldManagerHelper.id(), typeOf(session.getHoldManager()));
		assertEquals(MediaManagerHelper.id(), typeOf(session.getMediaServiceManager()));
		assertEquals(FATServiceManagerHelper.id(), typeOf(session.getFATServiceManager()));
		try
		{
			session.getJobManager();
			fail("NBSLOpException expected");
		}
		catch(NBSLOpException ex)
		{
			assertEquals("job manager down", ex.message);
		}
	}

	/** The heartbeat period comes back as set, 4294967295 (-1 in Java) included. */
	@Test
	public void heartbeat() throws Exception
	{
		HostSession session = start(new HostSessionImpl("backup1"));
		// -1 is the Java form of the unsigned 4294967295.
		session.setHeartbeatPeriod(-1);
		assertEquals(-1, session.getHeartbeatPeriod());
	}

	/** ping answers until destroy, and fails with OBJECT_NOT_EXIST after it. */
	@Test
	public void pingAndDestroy() throws Exception
	{
		HostSession session = start(new HostSessionImpl("backup1"));
		session.ping();
		// destroy itself must still succeed, because the deactivation waits for this request.
		session.destroy();
		try
		{
			// The servant is no longer in the object map, so the POA answers OBJECT_NOT_EXIST.
			session.ping();
			fail("OBJECT_NOT_EXIST expected");
		}
		catch(OBJECT_NOT_EXIST ex)
		{
		}
	}

	/** getHostSession finds this session by its host name and no other. */
	@Test
	public void hostSession() throws Exception
	{
		HostSession session = start(new HostSessionImpl("backup1"));
		// The session returns its own _this, which must be equivalent to the client's reference.
		assertTrue(session.getHostSession("backup1")._is_equivalent(session));
		try
		{
			session.getHostSession("backup2");
			fail("NBSLOpException expected");
		}
		catch(NBSLOpException ex)
		{
			assertTrue(ex.message.contains("backup2"));
		}
	}

	/** getMgmtInterface answers a reference, and its ActionFailedException reaches the client. */
	@Test
	public void mgmtInterface() throws Exception
	{
		HostSession session = start(new HostSessionImpl("backup1")
		{
			public MgmtInterface getMgmtInterface(String name) throws ActionFailedException
			{
				if(name.equals("missing"))
					throw new ActionFailedException("no interface " + name);
				return super.getMgmtInterface(name);
			}
		});
		assertEquals(MgmtInterfaceHelper.id(), typeOf(session.getMgmtInterface("nbsl")));
		try
		{
			session.getMgmtInterface("missing");
			fail("ActionFailedException expected");
		}
		catch(ActionFailedException ex)
		{
			assertEquals("no interface missing", ex.message);
		}
	}

	/** The session info value, the status event channel and telemetry cross the wire intact. */
	@Test
	public void infoChannelAndTelemetry() throws Exception
	{
		HostSession session = start(new HostSessionImpl("backup1")
		{
			public void addTelemetry(String telemetry)
			{
				m_telemetry = telemetry;
			}
		});
		assertEquals("backup1", session.getHostSessionInfo().hostName);
		assertEquals(EventChannelHelper.id(), typeOf(session.getStatusEventChannel()));
		session.addTelemetry("jobs=42; state=done");
		assertEquals("jobs=42; state=done", m_telemetry);
	}

	/** A live consumer is reachable; a reference with no object behind it is not. */
	@Test
	public void clientReachable() throws Exception
	{
		HostSession session = start(new HostSessionImpl("backup1"));
		// The live session object stands in for a consumer. Only _non_existent is sent, so its
		// real type does not matter.
		assertTrue(session.isNBSLClientReachable(NBSLEventConsumerHelper.unchecked_narrow(session)));
		// The job manager reference has no servant, so the consumer counts as unreachable.
		assertFalse(session.isNBSLClientReachable(NBSLEventConsumerHelper.unchecked_narrow(session.getJobManager())));
	}

	/**
	 * Unknown operation names, a case mismatch included, fail with BAD_OPERATION; the session
	 * reports both of its repository IDs.
	 */
	@Test
	public void operationsAndInterfaces() throws Exception
	{
		start(new HostSessionImpl("backup1"));
		org.omg.CORBA.Object ref = m_clientOrb.string_to_object(m_ior);
		// Operation names are matched exactly, so "Ping" must fail even though "ping" exists.
		for(String name : new String[] {"noSuchOperation", "Ping"})
		{
			Request request = ref._request(name);
			// A DII request keeps the exception in its environment instead of throwing it.
			request.invoke();
			assertTrue(name, request.env().exception() instanceof BAD_OPERATION);
		}
		// _is_a is sent as a request, since the client's own _is_a answers from the stub's ids.
		for(String id : new String[] {HostSessionHelper.id(), "IDL:Veritas/LCE/Monitor:1.0"})
		{
			Request request = ref._request("_is_a");
			request.add_in_arg().insert_string(id);
			// The boolean return type must be set before invoke, or return_value can't be read as
			// a boolean.
			request.set_return_type(m_clientOrb.get_primitive_tc(TCKind.tk_boolean));
			request.invoke();
			assertTrue(id, request.return_value().extract_boolean());
		}
	}
}
