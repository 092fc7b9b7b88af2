/*
 * Starts the client through the stubs/start script in its own process and checks that it exits
 * with status 0 and logs the modelone_2 main layer being registered.
 */
package zensania;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class ClientStartTest {
	@Test
	void clientStartRegistersTheModelLayer() throws Exception {
		Process client = new ProcessBuilder("stubs/start", "client").redirectErrorStream(true).start();
		// Reading all output before waitFor keeps a full pipe from stalling the child, and the
		// merged text doubles as the failure message.
		String output = new String(client.getInputStream().readAllBytes());
		assertEquals(0, client.waitFor(), output);
		assertTrue(output.contains("Registered model layer create_structures_arise:modelone_2#main: LayerDefinition[mesh="), output);
	}
}
