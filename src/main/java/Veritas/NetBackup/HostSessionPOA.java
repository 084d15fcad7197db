/*
 * Server-side CORBA skeleton for HostSession. The ORB passes each incoming request to _invoke by
 * operation name. _invoke maps the name to a number, reads any arguments from the request stream,
 * and calls the matching abstract operation that a concrete subclass supplies through
 * HostSessionOperations. It then writes the result, or a declared user exception, into a reply
 * stream. Most operations take no arguments and return a reference to another manager object,
 * which is written with that type's Helper. The static operation table is built once at class load
 * and shared by all instances.
 */
package Veritas.NetBackup;

import Symantec.NetBackup.SL.ApplianceMgmt.ApplianceManagerHelper;
import Symantec.NetBackup.SL.ApplicationsMgmt.ApplicationsManagerHelper;
import Symantec.NetBackup.SL.AuditMgmt.AuditManagerHelper;
import Symantec.NetBackup.SL.CatalogMgmt.CatalogManagerHelper;
import Symantec.NetBackup.SL.ClientMgmt.ClientManagerHelper;
import Symantec.NetBackup.SL.CloudMgmt.CloudManagerHelper;
import Symantec.NetBackup.SL.CloudPointMgmt.CloudPointManagerHelper;
import Symantec.NetBackup.SL.DeviceMgmt.DeviceManagerHelper;
import Symantec.NetBackup.SL.DiskServiceMgmt.DiskServiceManagerHelper;
import Symantec.NetBackup.SL.EventManagement.NBSLEventConsumer;
import Symantec.NetBackup.SL.EventManagement.NBSLEventConsumerHelper;
import Symantec.NetBackup.SL.FATServiceMgmt.FATServiceManagerHelper;
import Symantec.NetBackup.SL.HPMgmt.HPManagerHelper;
import Symantec.NetBackup.SL.HoldMgmt.HoldManagerHelper;
import Symantec.NetBackup.SL.IndexMgmt.IndexManagerHelper;
import Symantec.NetBackup.SL.InterDomainMgmt.InterDomainManagerHelper;
import Symantec.NetBackup.SL.JobMgmt.JobManagerHelper;
import Symantec.NetBackup.SL.KMS.KeyMgmtServiceMgrHelper;
import Symantec.NetBackup.SL.LicMgmt.LicenseManagerHelper;
import Symantec.NetBackup.SL.MediaMgmt.MediaManagerHelper;
import Symantec.NetBackup.SL.MediaServerMgmt.MediaServerManagerHelper;
import Symantec.NetBackup.SL.NBSLOpException;
import Symantec.NetBackup.SL.NBSLOpExceptionHelper;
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

import java.util.HashMap;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CosNotifyChannelAdmin.EventChannelHelper;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 *	Generated from IDL interface "HostSession"
 */

public abstract class HostSessionPOA
	extends Servant
	implements InvokeHandler, HostSessionOperations
{
	/**
	 * Maps each IDL operation name to the case label used by the switch in _invoke. The numbers
	 * mean nothing beyond matching a case, so a new operation needs a fresh key here and a case
	 * with the same number below. The map is filled once in the static block and only read
	 * afterwards.
	 */
	private static final HashMap<String, Integer> m_opsHash = new HashMap<String, Integer>();
	/**
	 * Repository IDs reported by _all_interfaces. Besides HostSession, the servant also claims the
	 * Monitor interface, so type checks against either ID find a match in this list.
	 */
	private String[] ids = {"IDL:Veritas/NetBackup/HostSession:1.0", "IDL:Veritas/LCE/Monitor:1.0"};

	static {
		// Keys must match the operation names clients send exactly, including case. If a name were
		// added twice, only the later number would be kept, because put replaces the earlier
		// entry.
		m_opsHash.put("getUserManager", 0);
		m_opsHash.put("getPolicyManager", 1);
		m_opsHash.put("getNCFManager", 2);
		m_opsHash.put("getPwdEncManager", 3);
		m_opsHash.put("getLicenseManager", 4);
		m_opsHash.put("getSearchManager", 5);
		m_opsHash.put("setHeartbeatPeriod", 6);
		m_opsHash.put("getApplianceManager", 7);
		m_opsHash.put("getStatusEventChannel", 8);
		m_opsHash.put("getNBUSearchManager", 9);
		m_opsHash.put("addTelemetry", 10);
		m_opsHash.put("getDeviceManager", 11);
		m_opsHash.put("getStorageUnitManager", 12);
		m_opsHash.put("getClientManager", 13);
		m_opsHash.put("getDiskServiceManager", 14);
		m_opsHash.put("getMgmtInterface", 15);
		m_opsHash.put("getStorageServiceManager", 16);
		m_opsHash.put("getHostSessionInfo", 17);
		m_opsHash.put("destroy", 18);
		m_opsHash.put("getKMSManager", 19);
		m_opsHash.put("getCloudPointManager", 20);
		m_opsHash.put("getMediaServerManager", 21);
		m_opsHash.put("getRestoreManager", 22);
		m_opsHash.put("getInterDomainManager", 23);
		m_opsHash.put("getCloudManager", 24);
		m_opsHash.put("getAuditManager", 25);
		m_opsHash.put("getIndexManager", 26);
		m_opsHash.put("getHeartbeatPeriod", 27);
		m_opsHash.put("getHPManager", 28);
		m_opsHash.put("getCatalogManager", 29);
		m_opsHash.put("ping", 30);
		m_opsHash.put("getServiceManagerEx", 31);
		m_opsHash.put("getDBRestoreManager", 32);
		m_opsHash.put("getApplicationsManager", 33);
		m_opsHash.put("getHoldManager", 34);
		m_opsHash.put("getHostSession", 35);
		m_opsHash.put("getMediaServiceManager", 36);
		m_opsHash.put("getFATServiceManager", 37);
		m_opsHash.put("isNBSLClientReachable", 38);
		m_opsHash.put("getJobManager", 39);
	}
	
	/**
	 * Returns a typed reference for this servant by narrowing the generic reference from
	 * _this_object. Under the standard POA rules, that call may implicitly activate the servant,
	 * depending on the POA's policies.
	 */
	public HostSession _this()
	{
		return HostSessionHelper.narrow(_this_object());
	}
	
	/**
	 * Same narrowing as the no-argument form, except that _this_object is given the ORB explicitly
	 * instead of relying on the servant's current association.
	 */
	public HostSession _this(org.omg.CORBA.ORB orb)
	{
		return HostSessionHelper.narrow(_this_object(orb));
	}
	
	/**
	 * Called by the ORB once per request with the operation name, the argument stream and a
	 * handler that builds the reply. For each of the 40 registered names, the matching case sets
	 * _out through createReply or createExceptionReply, and that stream is returned for the ORB to
	 * send.
	 */
	public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException
	{
		org.omg.CORBA.portable.OutputStream _out = null;
		// Lookup opcode
		Integer opsIndex = m_opsHash.get(method);
		// An unregistered name raises the BAD_OPERATION system exception in place of a reply.
		// Because lookup is case-sensitive, "Ping" fails here while "ping" maps to 30.
		if(null == opsIndex)
			throw new BAD_OPERATION(method + " not found");
		// Each case follows one pattern: read the in-arguments from _input, create the normal
		// reply, call the subclass's operation, then write its result. Only the declared user
		// exception is caught; any other exception leaves _invoke for the ORB to handle.
		switch(opsIndex)
		{
			
			case 0: // getUserManager
			{
				try
				{
					// getUserManager() is evaluated before UserManagerHelper.write runs, so a
					// throw leaves this reply empty. The catch below then replaces _out, and the
					// client sees only the exception reply.
					_out = handler.createReply();
					UserManagerHelper.write(_out, getUserManager());
				}
				catch(NBSLOpException ex)
				{
					// createExceptionReply gives a stream marked as a user-exception reply. The
					// Helper writes the exception's repository ID and fields so the client side
					// can rebuild the same exception type.
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 1: // getPolicyManager
			{
				try
				{
					_out = handler.createReply();
					PolicyManagerHelper.write(_out, getPolicyManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 2: // getNCFManager
			{
				try
				{
					_out = handler.createReply();
					NCFManagerHelper.write(_out, getNCFManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 3: // getPwdEncManager
			{
				try
				{
					_out = handler.createReply();
					PwdEncManagerHelper.write(_out, getPwdEncManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 4: // getLicenseManager
			{
				try
				{
					_out = handler.createReply();
					LicenseManagerHelper.write(_out, getLicenseManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 5: // getSearchManager
			{
				try
				{
					_out = handler.createReply();
					SearchManagerHelper.write(_out, getSearchManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 6: // setHeartbeatPeriod
			{
				// The IDL unsigned long arrives in a signed Java int, so values above 2147483647
				// appear negative: a client sending 3000000000 yields arg = -1294967296. No user
				// exception is caught, so the reply stays empty.
				int arg = _input.read_ulong();
				_out = handler.createReply();
				setHeartbeatPeriod(arg);
				break;
			}
			
			case 7: // getApplianceManager
			{
				try
				{
					_out = handler.createReply();
					ApplianceManagerHelper.write(_out, getApplianceManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 8: // getStatusEventChannel
			{
				// No user exception is caught here. The returned channel reference is written with
				// the standard CosNotifyChannelAdmin EventChannelHelper.
				_out = handler.createReply();
				EventChannelHelper.write(_out, getStatusEventChannel());
				break;
			}
			
			case 9: // getNBUSearchManager
			{
				try
				{
					_out = handler.createReply();
					NBUSearchManagerHelper.write(_out, getNBUSearchManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 10: // addTelemetry
			{
				try
				{
					// The string argument is read before the reply is created, so the request is
					// fully consumed before addTelemetry runs. Failure is reported the same way as
					// for the manager getters, with no return value on success.
					String arg = _input.read_string();
					_out = handler.createReply();
					addTelemetry(arg);
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 11: // getDeviceManager
			{
				try
				{
					_out = handler.createReply();
					DeviceManagerHelper.write(_out, getDeviceManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 12: // getStorageUnitManager
			{
				try
				{
					_out = handler.createReply();
					StorageUnitManagerHelper.write(_out, getStorageUnitManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 13: // getClientManager
			{
				try
				{
					_out = handler.createReply();
					ClientManagerHelper.write(_out, getClientManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 14: // getDiskServiceManager
			{
				try
				{
					_out = handler.createReply();
					DiskServiceManagerHelper.write(_out, getDiskServiceManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 15: // getMgmtInterface
			{
				try
				{
					// Takes one string and returns a MgmtInterface reference. This is the only
					// case that catches ActionFailedException rather than NBSLOpException, and it
					// writes the exception with that type's own helper.
					String arg = _input.read_string();
					_out = handler.createReply();
					MgmtInterfaceHelper.write(_out, getMgmtInterface(arg));
				}
				catch(ActionFailedException ex)
				{
					_out = handler.createExceptionReply();
					ActionFailedExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 16: // getStorageServiceManager
			{
				try
				{
					_out = handler.createReply();
					StorageServiceManagerHelper.write(_out, getStorageServiceManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 17: // getHostSessionInfo
			{
				// The result is a valuetype rather than an object reference, so it goes through
				// the CORBA_2_3 stream's write_value. The (String) cast on null picks the overload
				// that takes a repository ID, since a bare null would be ambiguous among
				// write_value's overloads.
				_out = handler.createReply();
				((org.omg.CORBA_2_3.portable.OutputStream)_out).write_value(getHostSessionInfo(), (String)null);
				break;
			}
			
			case 18: // destroy
			{
				// The reply is created before destroy runs, and any exception from destroy
				// propagates out of _invoke uncaught.
				_out = handler.createReply();
				destroy();
				break;
			}
			
			case 19: // getKMSManager
			{
				try
				{
					_out = handler.createReply();
					// The helper follows the returned IDL type, KeyMgmtServiceMgr, not the
					// operation name. Case 36 likewise pairs getMediaServiceManager with
					// MediaManagerHelper.
					KeyMgmtServiceMgrHelper.write(_out, getKMSManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 20: // getCloudPointManager
			{
				try
				{
					_out = handler.createReply();
					CloudPointManagerHelper.write(_out, getCloudPointManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 21: // getMediaServerManager
			{
				try
				{
					_out = handler.createReply();
					MediaServerManagerHelper.write(_out, getMediaServerManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 22: // getRestoreManager
			{
				try
				{
					_out = handler.createReply();
					RestoreManagerHelper.write(_out, getRestoreManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 23: // getInterDomainManager
			{
				try
				{
					_out = handler.createReply();
					InterDomainManagerHelper.write(_out, getInterDomainManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 24: // getCloudManager
			{
				try
				{
					_out = handler.createReply();
					CloudManagerHelper.write(_out, getCloudManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 25: // getAuditManager
			{
				try
				{
					_out = handler.createReply();
					AuditManagerHelper.write(_out, getAuditManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 26: // getIndexManager
			{
				try
				{
					_out = handler.createReply();
					IndexManagerHelper.write(_out, getIndexManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 27: // getHeartbeatPeriod
			{
				// Written as an IDL unsigned long, so a Java int of -1294967296 reaches the client
				// as 3000000000, mirroring the read in case 6.
				_out = handler.createReply();
				_out.write_ulong(getHeartbeatPeriod());
				break;
			}
			
			case 28: // getHPManager
			{
				try
				{
					_out = handler.createReply();
					HPManagerHelper.write(_out, getHPManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 29: // getCatalogManager
			{
				try
				{
					_out = handler.createReply();
					CatalogManagerHelper.write(_out, getCatalogManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 30: // ping
			{
				// Has no arguments, result or caught exception. The client gets an empty normal
				// reply once the subclass's ping returns.
				_out = handler.createReply();
				ping();
				break;
			}
			
			case 31: // getServiceManagerEx
			{
				try
				{
					_out = handler.createReply();
					ServiceManagerExHelper.write(_out, getServiceManagerEx());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 32: // getDBRestoreManager
			{
				try
				{
					_out = handler.createReply();
					DBRestoreManagerHelper.write(_out, getDBRestoreManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 33: // getApplicationsManager
			{
				try
				{
					_out = handler.createReply();
					ApplicationsManagerHelper.write(_out, getApplicationsManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 34: // getHoldManager
			{
				try
				{
					_out = handler.createReply();
					HoldManagerHelper.write(_out, getHoldManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 35: // getHostSession
			{
				try
				{
					// Reads a string and returns another HostSession reference, written with the
					// same HostSessionHelper that _this uses for narrowing.
					String arg = _input.read_string();
					_out = handler.createReply();
					HostSessionHelper.write(_out, getHostSession(arg));
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 36: // getMediaServiceManager
			{
				try
				{
					_out = handler.createReply();
					MediaManagerHelper.write(_out, getMediaServiceManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 37: // getFATServiceManager
			{
				try
				{
					_out = handler.createReply();
					FATServiceManagerHelper.write(_out, getFATServiceManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 38: // isNBSLClientReachable
			{
				try
				{
					// The argument is an event-consumer object reference read with its Helper. The
					// reply carries only the boolean the subclass returns.
					NBSLEventConsumer arg = NBSLEventConsumerHelper.read(_input);
					_out = handler.createReply();
					_out.write_boolean(isNBSLClientReachable(arg));
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
			case 39: // getJobManager
			{
				try
				{
					_out = handler.createReply();
					JobManagerHelper.write(_out, getJobManager());
				}
				catch(NBSLOpException ex)
				{
					_out = handler.createExceptionReply();
					NBSLOpExceptionHelper.write(_out, ex);
				}
				break;
			}
			
		}
		// Exactly one case has run at this point, so _out holds either the normal reply or the
		// exception reply.
		return _out;
	}
	
	/**
	 *	Get the interface repository IDs supported by this implementation
	 *	@param poa the POA
	 *	@param obj_id the Object ID
	 *	@return a String array containing the IR IDs
	 */
	public String[] _all_interfaces(POA poa, byte[] obj_id)
	{
		// Returns the same ids array for any POA and object ID, ignoring both arguments. The
		// standard Servant type checks consult this list.
		return ids;
	}
}
