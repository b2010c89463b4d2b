/*
 * Runs a letter-guessing game as a Swing applet, which can also be started as a desktop window
 * through main and Console.run. init builds the layout and loads an image and a spoken clip for
 * each word. It then shuffles four arrays that line up by index with one shared permutation and
 * shows the first prompt with its answer masked by dashes. Each key press goes to processInput,
 * which reveals matching letters or records a miss until the word is complete or four misses are
 * reached; either outcome sets newQuestion and shows the button. The button handler then advances
 * current, wrapping to 0, and startAgain resets the round for the next word.
 */
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class CoastMiwok extends JApplet {

    /**
     * Set when a round ends in a win or a loss; while it is true, keys are ignored and the button
     * may advance to the next word.
     */
    boolean newQuestion = false;
    int index;
    /**
     * shuffleLength and order are static, so every call to shuffle shares one permutation; that
     * sharing keeps the four arrays lined up.
     */
    static int shuffleLength;
    int position = 0;
    static int[] order;
    static int appWidth = 540, appHeight = 380;
    /**
     * Index into questions, answers, images and speech, which must match position for position.
     */
    int current = 0;
    /**
     * Misses allowed before the answer is revealed, counted through the length of wrong at two
     * characters per miss.
     */
    int wrongsAllowed = 4;

    JPanel northPane = new JPanel();
    JPanel centerPane = new JPanel();
    JPanel southPane = new JPanel();

    JButton button = new JButton("New Question");

    ImageIcon successPicture;
    ImageIcon[] images;
    JLabel picture;

    JLabel question = new JLabel("", JLabel.CENTER);
    JLabel answer = new JLabel("", JLabel.CENTER);
    JLabel wrongLetters = new JLabel("", JLabel.CENTER);

    AudioClip sound1, sound3, ahSound, oohSound, beepSound;
    AudioClip[] speech;

    Container contentPane = getContentPane();

    Graphics graphics = getGraphics();

    /**
     * The answer as shown so far: the answer text with every unguessed letter still a dash.
     */
    String correctResponses = new String();
    /**
     * Each missed key followed by a space, for example "x q " after two misses.
     */
    String wrong = new String();

    /**
     * Components need the loaded images and shuffled arrays, and listeners attach to components
     * already added, so these steps run in this order.
     */
    public void init() {
        setLayouts();
        loadResources();
        initializeComponents();
        addComponents();
        addListeners();
    }

    void setLayouts() {
        contentPane.setLayout(new BorderLayout());
        centerPane.setLayout(new GridLayout(1, 2));
        southPane.setLayout(new GridLayout(3, 1));
        northPane.setBorder(BorderFactory.createEmptyBorder(10, 50, 0, 50));
        centerPane.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        southPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 10, 0));
    }

    void loadResources() {
        ClassLoader classloader = getClass().getClassLoader();
        // answers is set by a field initializer when the applet is constructed, so its length is
        // known before init runs.
        images = new ImageIcon[answers.length];
        speech = new AudioClip[answers.length];

        for (int i = 0; i < answers.length; i++) {
            // File number i pairs with answers[i] before any shuffling, so the resources must be
            // numbered in the order of the arrays below.
            speech[i] = newAudioClip(classloader.getResource("resources/speech" + i + ".au"));
        }

        speech = new AudioClip[answers.length];

        for (int i = 0; i < answers.length; i++) {
            speech[i] = newAudioClip(classloader.getResource("resources/speech" + i + ".au"));
        }

        successPicture = new ImageIcon(classloader.getResource("resources/success.gif"));

        for (int i = 0; i < answers.length; i++) {
            images[i] = new ImageIcon(classloader.getResource("resources/image" + i + ".jpg"));
        }

        ahSound = newAudioClip(classloader.getResource("resources/ah.au"));
        oohSound = newAudioClip(classloader.getResource("resources/ooh.au"));
        beepSound = newAudioClip(classloader.getResource("resources/beep.au"));
    }		

    void initializeComponents() {
        // images goes first with freshen true to draw a new permutation; the three later calls
        // pass false and, having the same length, reuse it, so position k still holds the matching
        // image, clip, prompt and answer.
        shuffle(images, true);
        shuffle(speech, false);
        shuffle(questions, false);
        shuffle(answers, false);

        question.setFont(new Font("SansSerif", Font.PLAIN, 24));
        question.setText(questions[current]);

        correctResponses = underScore(answers[current]);

        answer.setFont(new Font("SansSerif", Font.PLAIN, 20));
        answer.setText(correctResponses);

        wrongLetters.setFont(new Font("SansSerif", Font.PLAIN, 16));
        wrongLetters.setText("");

        picture = new JLabel(images[current]);

        button.setVisible(false);
    }

    void addComponents() {
        northPane.add(button);
        contentPane.add("North", northPane);
        centerPane.add(picture);
        contentPane.add("Center", centerPane);
        southPane.add(question);
        southPane.add(answer);
        southPane.add(wrongLetters);
        contentPane.add("South", southPane);
    }

    //code for KeyListener, MouseListener and ActionListener methods
    void addListeners() {
        addKeyListener(new KeyHandler(this));
        addMouseListener(new MouseHandler(this));
        button.addActionListener(new ActionHandler());
        // Key events go to the applet, so it must have focus for typing to reach processInput.
        requestFocus();
    }

    static class KeyHandler extends KeyAdapter {
        private final CoastMiwok app;

        KeyHandler(CoastMiwok app) {
            this.app = app;
        }	

        public void keyPressed(KeyEvent e) {
            app.processInput(e.getKeyChar());
        }
    }

    class ActionHandler implements ActionListener {	

        public void actionPerformed(ActionEvent e) {
            if (newQuestion) {
                // Past the last of the 18 words, current wraps to the first, so the words repeat
                // in the same shuffled order.
                if (current < answers.length - 1) {
                    current = current + 1;
                } else {
                    current = 0;
                }
                startAgain();
            }	
        }
    }

    static class MouseHandler extends MouseAdapter {
        private final CoastMiwok app;

        MouseHandler(CoastMiwok app) {
            this.app = app;
        }

        public void mouseClicked(MouseEvent e) {
            // A click anywhere on the applet only plays the beep and leaves the game state
            // unchanged.
            app.beepSound.play();
        }
    }

    //miscellaneous functions
    static void shuffle(Object[] a, boolean freshen) {	

        // A different array length forces a new permutation, because the stored order would not
        // fit the array.
        if (a.length != shuffleLength) {
            shuffleLength = a.length;
            freshen = true;
        }

        if (freshen) {

            order = new int[shuffleLength];

            for (int i = 0; i < shuffleLength; i++) {
                order[i] = i;
            }
            for (int i = 0; i < order.length; i++) {
                int j = (int)(Math.random() * (shuffleLength - 1));
                int temp = order[i];
                order[i] = order[j];
                order[j] = temp;
            }	
        }

        // Applies the permutation as a run of swaps of a[i] with a[order[i]]; running the same
        // swaps on arrays of equal length moves their items identically. With order {2,0,1},
        // [a,b,c] becomes [c,b,a], then [b,c,a], then [b,a,c].
        for (int i = 0; i < order.length; i++) {
            Object swap = a[i];
            a[i] = a[order[i]];
            a[order[i]] = swap;
        }
    }

    //process a keystroke
    void processInput(char key) {

        int found = 0;

        // Keys do nothing once a round has ended, until the button starts the next one.
        if (newQuestion) {
            return;
        }

        // Only letters and digits count as guesses; every other key returns early.
        if (!Character.isLetter(key) && !Character.isDigit(key)) {
            return;
        }		
		
        if (key == ' ') {
            return;
        }		

        char[] answerChars = (answers[current]).toCharArray();
        char[] currentCorrectAnswer = correctResponses.toCharArray();
        char[] wrongChars = wrong.toCharArray();

        for (int i = 0; i < currentCorrectAnswer.length; i++) {
            // The match ignores case, but the revealed character keeps the answer's own case; the
            // sound plays once per matching position, so 'r' in "arrow" plays it twice.
            if (Character.toUpperCase(answerChars[i]) == Character.toUpperCase(key)) {
                currentCorrectAnswer[i] = answerChars[i];	
                ahSound.play();
                found = 1;
            }	
        }

        if (found == 0) {
            // A key already listed in wrong, compared as the exact character, is not counted
            // again, so repeating a miss costs nothing.
            for (int i = 0; i < wrongChars.length; i++) {
                if (wrongChars[i] == key) {
                    found = 1;
                }
            }
        }

        if (found == 0) {
            wrong = wrong + key + " ";

            oohSound.play();
        }

        // Each miss adds two characters, so with wrongsAllowed at 4 the round is lost on the
        // fourth distinct miss, when wrong reaches length 8.
        if (wrong.length() == 2 * wrongsAllowed) {
            // On a loss the full answer is shown and spoken, and the word's own picture stays in
            // place.
            correctResponses = new String(answers[current]);
            answer.setText(correctResponses);
            speech[current].play();
            button.setVisible(true);
            newQuestion = true;			
		}
		
        else {				
            // currentCorrectAnswer is local, so the updated mask is stored here for the next
            // keystroke.
            correctResponses = new String(currentCorrectAnswer);
			
            // The round is won once every letter is revealed; the comma and space in an answer
            // such as "coast, west" were never masked, so only its letters need guessing.
            if (answers[current].equals(correctResponses)) {
                speech[current].play();
                answer.setText(correctResponses);
                picture.setIcon(successPicture);
                button.setVisible(true);
                newQuestion = true;
                }

            else {
                answer.setText(correctResponses);
                wrongLetters.setText(wrong);
            }
        }

    }

    void startAgain() {

        newQuestion = false;
        button.setVisible(false);

        // A fresh mask, an empty miss list and the word's own image replace whatever the last
        // round left, including the success picture.
        correctResponses = underScore(answers[current]);
        answer.setText(correctResponses);

        question.setText(questions[current]);

        this.wrong = new String();
        wrongLetters.setText(wrong);

        picture.setIcon(images[current]);

        // The listeners from init stay; the applet only needs the focus back from the button.
        requestFocus();
    }

    /**
     * Replaces each letter with a dash and keeps every other character, so "boil, bubble" becomes
     * "----, ------"; the mask keeps the answer's length, which processInput relies on when it
     * indexes both with the same i.
     */
    String underScore(String arg) {

        char[] newChars = arg.toCharArray();

        for (int i = 0; i < newChars.length; i++) {
            if (Character.isLetter(newChars[i])) {
                newChars[i] = '-';
            }
        }

        return new String(newChars);
    }

    public static void main(String[] args) {
		// Opens as a desktop window at the applet's fixed 540 by 380 size.
		Console.run(new CoastMiwok(), appWidth, appHeight);
    }

    /**
     * Prompts shown to the player, paired by index with answers; each array holds 18 entries.
     */
    String[] questions = {"yemi", "yokai", "hanna", "hawi", "hewwe", "hoki", "kaa", "lenteppi", "liwa", "lanta", "henna", "kottelle", "looke", "tamal", "pakah", "suuke", "kole", "suttu"};

    /**
     * Words the player must spell out; any comma or space in them is visible from the start.
     */
    String[] answers = {"ashes", "small", "alone", "pillow", "chin", "go", "door", "tongue", "water", "arrow", "boy", "boil, bubble", "bug", "coast, west", "flower", "fog", "grass", "forehead"};
}
