/*
 * Checks that Console.run shows a given JFrame at the requested size. For a plain JPanel, it
 * checks that Console.run builds a showing frame around it, sized as asked and titled with the
 * panel's class name.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ConsoleTest {

    @Test
    public void runShowsAFrameOrAPanelAtTheGivenSize() throws Exception {
        JFrame frame = new JFrame("given");
        JPanel panel = new JPanel();
        Console.run(frame, 300, 200);
        Console.run(panel, 320, 240);
        // The panel has no frame of its own, so the one Console.run placed it in is found as its
        // window ancestor.
        JFrame panelFrame = (JFrame) SwingUtilities.getWindowAncestor(panel);
        try {
            assertTrue(frame.isShowing());
            assertEquals(new Dimension(300, 200), frame.getSize());
            assertTrue(panelFrame.isShowing());
            assertEquals(new Dimension(320, 240), panelFrame.getSize());
            assertEquals("javax.swing.JPanel", panelFrame.getTitle());
        } finally {
            frame.dispose();
            panelFrame.dispose();
        }
    }
}
