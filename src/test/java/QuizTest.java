/*
 * Runs every test once for each quiz applet class, showing a fresh instance in a 540 by 380 frame
 * before each test and disposing of that frame after it. Tests reach the applet's fields by
 * reflection, both to read its questions, answers, labels and button and to swap its sound clips
 * for counting stubs, so the checks depend on those exact field names. Keys and clicks are sent
 * one at a time on the event thread and waited for, so each assertion sees the state after the
 * event's handling.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.applet.AudioClip;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;

/**
 * Plays each quiz as its main starts it: handed to Console.run, keys and clicks dispatched to the
 * applet so that they pass through its own listeners.
 */
@RunWith(Parameterized.class)
public class QuizTest {

    @Parameterized.Parameters(name = "{0}")
    public static List<Object[]> quizzes() {
        // Each row holds one class, and the display name "{0}" labels each run by that class.
        return Arrays.asList(new Object[][] {{CoastMiwok.class}, {Eng2Miwok.class}});
    }

    @Parameterized.Parameter
    public Class<? extends JApplet> type;

    JApplet quiz;

    /** Put into the quiz's sound fields to count what it plays. */
    static class Clip implements AudioClip {
        /**
         * Counts calls to play only, while loop and stop do nothing, so tests can check how many
         * times a sound was started.
         */
        int plays;
        public void play() { plays++; }
        public void loop() {}
        public void stop() {}
    }

    @Before
    public void start() throws Exception {
        // Each quiz class needs a public no-argument constructor.
        quiz = type.getConstructor().newInstance();
        Console.run(quiz, 540, 380);
    }

    @After
    public void close() throws Exception {
        // Disposal runs on the event thread and is waited for before the test ends.
        SwingUtilities.invokeAndWait(() -> SwingUtilities.getWindowAncestor(quiz).dispose());
    }

    @Test
    public void startShowsTheQuestionBesideItsOwnAnswerWithTheFocus() throws Exception {
        JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(quiz);
        assertTrue(frame.isShowing());
        assertEquals(type.getName(), frame.getTitle());
        assertEquals(new Dimension(540, 380), frame.getSize());
        waitForFocus(quiz);

        String[] questions = (String[]) get("questions"), answers = (String[]) get("answers");
        assertEquals(questions[0], text("question"));
        // Every letter shows as a dash while spaces and punctuation stay, as the underScore check
        // on "coast, west" also shows.
        assertEquals(answers[0].replaceAll("\\p{L}", "-"), text("answer"));
        assertEquals("-----, ----",
                type.getDeclaredMethod("underScore", String.class).invoke(quiz, "coast, west"));

        // An unshuffled quiz gives the original entry N, whose picture is imageN.
        JApplet unshuffled = type.getConstructor().newInstance();
        List<String> originalQuestions = Arrays.asList((String[]) get(unshuffled, "questions"));
        String[] originalAnswers = (String[]) get(unshuffled, "answers");
        ImageIcon[] images = (ImageIcon[]) get("images");
        for (int i = 0; i < questions.length; i++) {
            // n is the entry's position before shuffling, and the answer and image must have moved
            // with the question. For example, a question first listed third must carry the third
            // original answer and an image ending /image2.jpg.
            int n = originalQuestions.indexOf(questions[i]);
            assertEquals(originalAnswers[n], answers[i]);
            assertTrue(images[i].getDescription().endsWith("/image" + n + ".jpg"));
        }
    }

    @Test
    public void roundRevealsHitsInEitherCaseCountsAMissOnceAndEndsOnTheFullAnswer() throws Exception {
        // ahSound also gets a stub, though its plays are not checked in this test.
        Clip ooh = new Clip(), speech = new Clip();
        set("ahSound", new Clip());
        set("oohSound", ooh);
        ((AudioClip[]) get("speech"))[0] = speech;
        String answer = ((String[]) get("answers"))[0];
        char hit = answer.charAt(0);
        // Character class subtraction turns every letter except hit into a dash, so "coast" with
        // hit 'c' gives "c----".
        String revealed = answer.replaceAll("[\\p{L}&&[^" + hit + "]]", "-");

        // Typed in upper case to show that a guess matches in either case.
        type(String.valueOf(Character.toUpperCase(hit)));
        assertEquals(revealed, text("answer"));

        String miss = misses(answer, 1);
        type(miss);
        assertEquals(miss + " ", text("wrongLetters"));
        assertEquals(1, ooh.plays);
        // Repeating the miss and adding a non-letter records nothing new, plays no sound and
        // reveals nothing.
        type(miss + "!");
        assertEquals(miss + " ", text("wrongLetters"));
        assertEquals(1, ooh.plays);
        assertEquals(revealed, text("answer"));
        assertFalse(((JButton) get("button")).isVisible());

        StringBuilder letters = new StringBuilder();
        // Collects each distinct letter once, in order of first appearance, so typing them reveals
        // the rest and wins the round.
        answer.chars().filter(Character::isLetter).distinct().forEach(c -> letters.append((char) c));
        type(letters.toString());
        assertEquals(answer, text("answer"));
        assertSame(get("successPicture"), ((JLabel) get("picture")).getIcon());
        assertEquals(1, speech.plays);
        assertTrue(((JButton) get("button")).isVisible());
    }

    @Test
    public void fourthMissEndsTheRoundAndNewQuestionMovesOnAndWraps() throws Exception {
        String[] questions = (String[]) get("questions"), answers = (String[]) get("answers");
        JButton button = (JButton) get("button");
        Clip speech = new Clip();
        ((AudioClip[]) get("speech"))[0] = speech;

        // A click while the first round is still open leaves the quiz on question 0.
        SwingUtilities.invokeAndWait(button::doClick);
        assertEquals(0, get("current"));

        // Four letters absent from the answer: three leave the round open, and the fourth ends it,
        // revealing the answer and playing its speech.
        String misses = misses(answers[0], 4);
        type(misses.substring(0, 3));
        assertFalse(button.isVisible());
        type(misses.substring(3));
        assertEquals(answers[0], text("answer"));
        assertEquals(1, speech.plays);
        assertTrue(button.isVisible());
        // Keys after a lost round change nothing.
        type(misses(answers[0], 5).substring(4));
        assertEquals(1, speech.plays);
        assertSame(((ImageIcon[]) get("images"))[0], ((JLabel) get("picture")).getIcon());

        // Clicking the button takes the focus from the applet; it has to come back for typing.
        SwingUtilities.invokeAndWait(button::requestFocusInWindow);
        waitForFocus(button);
        SwingUtilities.invokeAndWait(button::doClick);
        assertEquals(1, get("current"));
        assertEquals(questions[1], text("question"));
        assertEquals(answers[1].replaceAll("\\p{L}", "-"), text("answer"));
        assertEquals("", text("wrongLetters"));
        assertSame(((ImageIcon[]) get("images"))[1], ((JLabel) get("picture")).getIcon());
        assertFalse(button.isVisible());
        waitForFocus(quiz);
        String miss = misses(answers[1], 1);
        type(miss);
        assertEquals(miss + " ", text("wrongLetters"));
        // Each key is handled once in the new round too.
        Clip ah = new Clip();
        set("ahSound", ah);
        char hit = answers[1].charAt(0);
        type(String.valueOf(hit));
        // ah should play once per occurrence of the letter in the answer, so an extra play would
        // mean the key was handled twice.
        assertEquals(answers[1].chars().filter(c -> c == hit).count(), ah.plays);

        set("current", answers.length - 1);
        set("newQuestion", true);
        // With current forced to the last index and newQuestion set, the click wraps the quiz back
        // to question 0.
        SwingUtilities.invokeAndWait(button::doClick);
        assertEquals(0, get("current"));
        assertEquals(questions[0], text("question"));
    }

    @Test
    public void mouseClickBeeps() throws Exception {
        Clip beep = new Clip();
        set("beepSound", beep);
        // A single left-button click at (20, 20) on the applet, dispatched on the event thread.
        SwingUtilities.invokeAndWait(() -> quiz.dispatchEvent(new MouseEvent(quiz,
                MouseEvent.MOUSE_CLICKED, 0, 0, 20, 20, 1, false, MouseEvent.BUTTON1)));
        assertEquals(1, beep.plays);
    }

    void type(String keys) throws Exception {
        for (char c : keys.toCharArray()) {
            // Sends KEY_PRESSED with the char's extended key code and the char itself.
            // invokeAndWait makes each key finish its handling before the next is sent.
            SwingUtilities.invokeAndWait(() -> quiz.dispatchEvent(new KeyEvent(quiz,
                    KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.getExtendedKeyCodeForChar(c), c)));
        }
    }

    /** The first n lower-case letters that the answer does not hold. */
    static String misses(String answer, int n) {
        StringBuilder misses = new StringBuilder();
        // Walks up from 'a' and keeps each letter not found in the answer; for "coast" and n = 2
        // it skips 'a' and 'c', giving "bd".
        for (char c = 'a'; misses.length() < n; c++) {
            if (answer.indexOf(c) < 0) misses.append(c);
        }
        return misses.toString();
    }

    static void waitForFocus(Component c) throws InterruptedException {
        KeyboardFocusManager focus = KeyboardFocusManager.getCurrentKeyboardFocusManager();
        // Polls up to 100 times at 50 ms, about five seconds, since focus changes arrive
        // asynchronously.
        for (int i = 0; i < 100 && focus.getFocusOwner() != c; i++) Thread.sleep(50);
        assertSame(c, focus.getFocusOwner());
    }

    String text(String label) throws Exception {
        return ((JLabel) get(label)).getText();
    }

    Object get(String name) throws Exception {
        return get(quiz, name);
    }

    /**
     * Works on any instance of the quiz type, such as the unshuffled copy that is never shown.
     */
    Object get(Object target, String name) throws Exception {
        return field(name).get(target);
    }

    void set(String name, Object value) throws Exception {
        field(name).set(quiz, value);
    }

    Field field(String name) throws Exception {
        // getDeclaredField finds only fields declared on the quiz class itself, and setAccessible
        // lets private ones be read and written.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
