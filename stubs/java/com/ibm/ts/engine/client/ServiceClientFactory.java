package com.ibm.ts.engine.client;

import com.ibm.rfidic.mdm.IMasterDataManager;

import java.io.IOException;
import java.util.Hashtable;

import javax.naming.NamingException;

/**
 * Stand-in for the client of the master data server: the "server" is the master data file that
 * MasterdataFile reads.
 */
public class ServiceClientFactory {

	/**
	 * Throws NamingException when the file cannot be read, as a client does when the server is
	 * not there.
	 */
	public static IMasterDataManager createMasterdataManagerClient(Hashtable<?, ?> env) throws NamingException {
		try {
			return new MasterdataFile(MasterdataFile.read());
		} catch (IOException e) {
			NamingException ne = new NamingException("Master data server not reachable: " + e.getMessage());
			ne.setRootCause(e);
			throw ne;
		}
	}
}
