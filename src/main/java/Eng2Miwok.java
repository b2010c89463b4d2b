/*
 * Runs a letter-guessing game as a Swing applet, which can also be opened in a desktop window
 * through main. Construction fills the prompt and answer arrays, and init then lays out the
 * panels, loads one image and one clip per word, and applies a single random permutation to all
 * four arrays. Key presses reach processInput, which reveals matching letters or logs misses; a
 * full word or four misses ends the round, shows the button and plays the word's clip. The button
 * handler moves current forward, wrapping at the end, and startAgain restores the masked view for
 * the next word.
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

public class Eng2Miwok extends JApplet {

	/**
	 * True between the end of a round and the button press; it blocks guessing and enables
	 * advancing.
	 */
	boolean newQuestion = false;
	int index;
	/**
	 * Kept static so successive shuffle calls reuse one permutation and the parallel arrays stay
	 * aligned.
	 */
	static int shuffleLength;
	int position = 0;
	static int[] order;
	static int appWidth = 540, appHeight = 380;
	/**
	 * Shared position into questions, answers, images and speech.
	 */
	int current = 0;
	/**
	 * Misses allowed per word, measured as two characters of wrong for each miss.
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
	 * Current mask of the answer, with a dash wherever a letter is still hidden.
	 */
	String correctResponses = new String();
	/**
	 * Missed keys, each followed by a space.
	 */
	String wrong = new String();

	/**
	 * Resources must load before the shuffle and display, and listeners come after the components
	 * they use.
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
	    // Sized from answers, already filled by its field initializer before init is called.
	    images = new ImageIcon[answers.length];
	    speech = new AudioClip[answers.length];

	    for (int i = 0; i < answers.length; i++) {
	    	// Clip i belongs to answers[i] in the order written below, before shuffling.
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
        // Only this first call draws a new order; the later calls pass false on arrays of equal
        // length, so all four arrays get the same rearrangement.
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
	    // Typing is caught on the applet, so it needs the focus.
	    requestFocus();
	}

	static class KeyHandler extends KeyAdapter {

	    private final Eng2Miwok app;

	    KeyHandler(Eng2Miwok app) {
	        this.app = app;
	    }	

	    public void keyPressed(KeyEvent e) {
	        app.processInput(e.getKeyChar());
	    }
	}

    class ActionHandler implements ActionListener {	

        public void actionPerformed(ActionEvent e) {
            if (newQuestion) {
                // Steps to the next word, or back to index 0 after the last of the 18.
                if (current < answers.length - 1) {
				    current = current + 1;
				}
                else{
                    current = 0;
				}
                startAgain();
                }	
            }
        }

    static class MouseHandler extends MouseAdapter {

        private final Eng2Miwok app;

        MouseHandler(Eng2Miwok app) {
           this.app = app;
        }

        /**
         * Mouse clicks only beep and never affect the round.
         */
        public void mouseClicked(MouseEvent e) {
           app.beepSound.play();
        }
    }

    //miscellaneous functions
    static void shuffle(Object[] a, boolean freshen) {	

        // An array of a new length cannot reuse the stored order, so a new one is drawn.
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
                // Random partner index for the swap at position i.
                int j = (int) (Math.random() * (shuffleLength - 1));
                int temp = order[i];
                order[i] = order[j];
                order[j] = temp;
            }	
        }

        // Swaps a[i] with a[order[i]] for each i in turn; equal swaps on every array keep matching
        // items at matching positions. For example, order {1,0} on [a,b] swaps twice and ends as
        // [a,b].
        for (int i = 0; i < order.length; i++) {
            Object swap = a[i];
            a[i] = a[order[i]];
            a[order[i]] = swap;
        }
    }

    //process a keystroke
    void processInput(char key) {

        int found = 0;

        // Ignored once a round has ended, until the button starts the next one.
        if (newQuestion) {
            return;
        }

        // Keys that are neither letter nor digit are not guesses.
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
            // The comparison ignores case and copies the answer's own character into the mask; for
            // "hanna" the key 'n' reveals "--nn-" and plays the sound twice.
            if (Character.toUpperCase(answerChars[i]) == Character.toUpperCase(key)) {
               currentCorrectAnswer[i] = answerChars[i];	
              	ahSound.play();
                found = 1;
            }	
        }

        if (found == 0) {
            // A miss already on record, matched by the exact character, is not added a second
            // time.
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

	    // Four distinct misses make wrong eight characters long, which ends the round as a loss.
	    if (wrong.length() == 2 * wrongsAllowed) {
	    	// The whole answer is revealed and spoken, and the current image is left as it was.
	    	correctResponses = new String(answers[current]);
		answer.setText(correctResponses);
		speech[current].play();
		button.setVisible(true);
		newQuestion = true;			
	    }

	    else {				
		// Saved so the next keystroke starts from this mask.
		correctResponses = new String(currentCorrectAnswer);
		// These answers are letters only, so the word is won when no dash remains.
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

	    // Clears the mask, the misses and the picture left by the previous round.
	    correctResponses = underScore(answers[current]);
	    answer.setText(correctResponses);

	    question.setText(questions[current]);

	    this.wrong = new String();
	    wrongLetters.setText(wrong);

	    picture.setIcon(images[current]);

	    // The listeners from init stay; only the focus has to come back from the button.
	    requestFocus();
	}

    /**
     * Turns every letter into a dash and leaves other characters unchanged, so "tamal" becomes
     * "-----", matching the answer's length.
     */
    String underScore(String arg) {

        char[] newChars = arg.toCharArray();
        for (int i = 0; i < newChars.length; i++) {
            if (Character.isLetter(newChars[i]))
                newChars[i] = '-';
        }
        return new String(newChars);
    }

    public static void main(String[] args) {
	// Console.run builds the frame around the applet at 540 by 380.
	Console.run(new Eng2Miwok(), appWidth, appHeight);
    }

    /**
     * English prompts, paired position for position with answers; there are 18 of each.
     */
    String[] questions = {"ashes", "small", "alone", "pillow", "chin", "go", "door", "tongue", "water", "arrow", "boy", "boil, bubble", "bug", "coast, west", "flower", "fog", "grass", "forehead"};

    /**
     * Words the player spells out, one letter guess at a time.
     */
    String[] answers = {"yemi", "yokai", "hanna", "hawi", "hewwe", "hoki", "kaa", "lenteppi", "liwa", "lanta", "henna", "kottelle", "looke", "tamal", "pakah", "suuke", "kole", "suttu"};

}
