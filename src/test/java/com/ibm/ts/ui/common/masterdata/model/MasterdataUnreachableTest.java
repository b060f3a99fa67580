/*
 * Checks the failure path when no master data can be loaded. The file property is pointed at a
 * missing file before the first getInstance in the JVM, and the test expects catalogue message
 * 50513. It then shows the example servlet turning the same failure into a failure envelope that
 * lists the messages of the cause chain.
 */
package com.ibm.ts.ui.common.masterdata.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.ts.ui.common.Http;
import com.ibm.ts.ui.common.example.MasterdataExampleServlet;
import com.ibm.ts.ui.common.exceptions.RFIDICUIException;

import java.util.List;

import org.junit.Test;

/**
 * Runs in a JVM of its own (surefire reuseForks=false), as the provider is a singleton.
 */
public class MasterdataUnreachableTest {

	@Test
	public void answersMessage50513WhenTheServerIsNotThere() throws Exception {
		// The property has to be set before any call to getInstance in this JVM, because that
		// first call is what reads it.
		System.setProperty("masterdata.file", "target/no-such-masterdata.json");
		try {
			MasterdataProvider.getInstance();
			throw new AssertionError("no exception");
		} catch (RFIDICUIException e) {
			assertEquals("50513: The master data client cannot be created.", e.getMessage());
		}
		Http http = new Http();
		// The servlet's own getInstance call fails again, so the failed instance is evidently not
		// cached.
		new MasterdataExampleServlet().service(Http.request("action", "parts"), http.response);
		assertEquals(false, http.envelope().get("success"));
		List<?> messages = (List<?>) http.envelope().get("messages");
		assertEquals("50513: The master data client cannot be created.", messages.get(0));
		// The second message comes from the cause of the 50513 exception.
		assertTrue(messages.get(1).toString().startsWith("Master data server not reachable"));
	}
}
