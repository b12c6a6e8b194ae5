/*
 * Checks two helpers against the local backend. Communication.getJSONFromUrl returns the reply
 * body for a served path and null when the fetch fails. LocallyFiles keeps text under a name and
 * reads it back either as raw text or as parsed JSON.
 */
package com.zenlavel.ttcan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.zenlavel.ttcan.tools.Communication;
import com.zenlavel.ttcan.tools.LocallyFiles;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SharedToolsTest {

	@BeforeClass
	public static void startBackend() throws Exception {
		// Started once for the class, before any test, so the example URLs can be answered.
		BackendServer.start();
	}

	@Test
	public void downloadsFromTheBackendAndNullOnFailure() {
		Communication communication = new Communication();
		String body = communication.getJSONFromUrl("http://www.app-backend.example/can-2015-tt/json/pubjson.json");
		assertTrue(body.contains("images"));
		// A path the backend does not serve and a loopback port with no listener both give null
		// rather than an exception, so callers have to check for null.
		assertNull(communication.getJSONFromUrl("http://www.app-backend.example/can-2015-tt/json/absent.json"));
		assertNull(communication.getJSONFromUrl("http://127.0.0.1:1/refused"));
	}

	@Test
	public void keepsFilesAndReadsThemBack() throws Exception {
		LocallyFiles files = new LocallyFiles(RuntimeEnvironment.getApplication());
		assertFalse(files.FileExist("kept.json"));
		// Before anything is saved, a missing name reads as empty text and as null JSON.
		assertEquals("", files.getFileContentText("kept.json"));
		assertNull(files.getFileContent("kept.json"));
		files.saveLocallyFile("kept.json", "{\"version\":{\"version\":\"2\"}}");
		assertTrue(files.FileExist("kept.json"));
		assertEquals("2", files.getFileContent("kept.json").getJSONObject("version").getString("version"));
		// Saving under the same name overwrites the old content. Text that is not JSON still reads
		// back as text, but it parses to null.
		files.saveLocallyFile("kept.json", "<html>");
		assertEquals("<html>", files.getFileContentText("kept.json"));
		assertNull(files.getFileContent("kept.json"));
	}
}
