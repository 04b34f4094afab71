/*
 * Checks that the splash screen named start gives way to the title menu without input, and that
 * two DOWN presses and FIRE there open the home menu.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest {

    @Test
    public void splashLeadsToTitleMenuAndStartOpensHomeMenu() throws Exception {
        Phone.start();
        assertEquals("start", Phone.firstScreen);
        assertTrue(Phone.leftSplashByItself);

        Phone.show("movethebox");
        Phone.keys(Phone.DOWN, Phone.DOWN, Phone.FIRE);
        Phone.waitUntil(() -> Phone.on("home"));
    }
}
