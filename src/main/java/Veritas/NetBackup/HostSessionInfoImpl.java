package Veritas.NetBackup;

/**
 * The concrete class of the valuetype HostSessionInfo. JacORB finds a value's class by the name
 * of its valuetype with Impl appended, on both the server and the client, so no value factory
 * needs registering.
 */
public class HostSessionInfoImpl extends HostSessionInfo
{
}
