import javax.swing.JApplet;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class Console {

	/**
	 * Class.toString gives "class Name". Dropping the first six characters leaves "Name" for the
	 * window title.
	 */
	public static String title(Object o) {
	    String title = o.getClass().toString();
	    if (title.indexOf("class") != -1) title = title.substring(6);
	    return title;	
	}

	public static void run(JFrame frame, int width, int height) {
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    frame.setSize(width, height);
	    frame.setVisible(true);
	}

	/**
	 * No browser calls init and start here, so they run by hand before setVisible and the frame
	 * appears with its content built. A browser also hands a started applet the keyboard focus, so
	 * the applet asks for it once the frame is showing; before that the request would be dropped.
	 */
	public static void run(JApplet app, int width, int height) {
	    JFrame frame = new JFrame(title(app));
	    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	    frame.getContentPane().add(app);
	    frame.setSize(width, height);
	    app.init();
	    app.start();
	    frame.setVisible(true);
	    app.requestFocus();
	}

	public static void run(JPanel panel, int width, int height) {
		JFrame frame = new JFrame(title(panel));
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.getContentPane().add(panel);
		frame.setSize(width, height);
		frame.setVisible(true);
    }
}
