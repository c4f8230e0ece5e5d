/*
 * Shows a paged popup of word definitions, where each page is one word from the game's active list
 * and its text comes from a cache map or from a background fetch. open() hides the spinner, calls
 * loadItems() to pick the starting page and logs the click, and the arrow buttons call step(),
 * which moves currentPage, lets updateButtons() clamp it and shows the new word. A fetch stores
 * its formatted text in the cache and sets contentReady on the render thread, and act() renders it
 * once the content group is empty. Subclasses change the word source, cache and analytics label by
 * overriding loadItems(), step(), currentWord(), getCache() and logClick().
 */
package app.dictionary;

import android.os.Build;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.priletor.game.Dictionary.Definition;

import java.util.HashMap;
import java.util.Iterator;

import app.dialog.SlidePopup;
import app.game.AnalyticsFacade;
import app.game.AudioManager;
import app.popup.BannerStage;
import app.screen.GameScreen;
import app.screens.LabelFactory;
import app.ui.PressableButton;
import asset.GameAssets;
import dialog.CenteredGroup;
import game.main.MainGame;

public class DictionaryPage extends SlidePopup {
	private ScrollPane scrollPane;
	private Group contentGroup;
	private Label titleLabel;
	/**
	 * Labels reused across words; showDefinitions only ever grows this list, so it holds one label
	 * per line of the longest text shown so far.
	 */
	private Array labelList;
	private Actor loadingActor;
	final int maxHeight = 480;
	final int panelWidth = 540;
	final int lineSpacing = 30;
	protected Label pageLabel;
	protected CenteredGroup previousButton;
	protected CenteredGroup nextButton;
	/**
	 * pageCount is the number of words that can be paged through and currentPage is 1-based, so
	 * page n shows the word at list index n - 1.
	 */
	int pageCount;
	int currentPage;
	/**
	 * Set on the render thread once a background fetch has cached new text; act() clears it after
	 * the text for the current word is displayed.
	 */
	boolean contentReady;

	/**
	 * buildLayout must run first because it loads the panel that buildButtons and buildContent
	 * look their actors up in.
	 */
	public DictionaryPage(final MainGame m, BannerStage l) {
		super(m, l);
		buildLayout();
		buildButtons();
		buildContent();
	}

	/**
	 * Shows only the arrows that lead to an existing page and clamps currentPage into 1..pageCount
	 * as a side effect: with pageCount 3, a currentPage of 0 becomes 1 with only the next arrow
	 * shown, and 4 becomes 3 with only the previous arrow shown. A single page hides both arrows
	 * and does no clamping.
	 */
	private void updateButtons() {
		if (pageCount == 1) {
			previousButton.setVisible(false);
			nextButton.setVisible(false);
		} else if (currentPage <= 1) {
			currentPage = 1;
			previousButton.setVisible(false);
			nextButton.setVisible(true);
		} else if(currentPage >= pageCount) {
			currentPage = pageCount;
			previousButton.setVisible(true);
			nextButton.setVisible(false);
		} else {
			previousButton.setVisible(true);
			nextButton.setVisible(true);
		}
	}

	/**
	 * Fetches definitions from the web and loads the results into the HashMap.
	 * 
	 * @param word
	 *            The word to use in the lookup.
	 */
	private void fetchDefinitions(final String word) {
		// The lookup runs off the render thread, so the popup keeps animating while the request,
		// which may retry several sources, is pending.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Array<Definition> definitions = DefinitionFetcher.lookup(word);
					// A null result means no source answered, so nothing is cached and the spinner
					// keeps turning.
					if (definitions != null) {
						int counter = 1;
						String output = "";
						for (Iterator<Definition> iter = definitions.iterator(); iter.hasNext();) {
							Definition definition = iter.next();
							String pos = definition.getPartOfSpeech();
							pos = DictionaryText.clean(pos);
							String text = DictionaryText.clean(definition.getText());
							// Entries missing a part of speech or text after cleaning are skipped
							// and do not advance the numbering.
							if (pos != null && text != null) {
								// Builds lines such as "1.(noun)some text" ending in a newline,
								// which showDefinitions later splits on.
								output += counter + ".(" + pos + ")" + text + "\n";
								++counter;
							}
						}
						// If every entry was skipped, nothing is cached, so showing the word again
						// starts a new fetch.
						if (!output.equals("")) {
							final String result = output;
							// The entry is stored and the flag flipped on the render thread; act()
							// then reads the cache there.
							Gdx.app.postRunnable(new Runnable() {
							    @Override
							    public void run() {
							        // The text is cached under the word that was requested, which
							        // may no longer be the one on screen; act() reads the entry
							        // for the current word, so a result for another word just
							        // waits in the map.
							        getCache().put(word, result);
							        contentReady = true;
							    }
							});
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		t.start();
	}

	/**
	 * With forward true the arrows and the "current/total" label are refreshed; with false the
	 * arrows and the label are hidden.
	 */
	protected void refreshPage(boolean forward) {
		if (forward) {
			updateButtons();
			pageLabel.setText(currentPage + "/" + pageCount);
		} else {
			previousButton.setVisible(false);
			nextButton.setVisible(false);
		}
		pageLabel.setVisible(forward);
	}

	/**
	 * Pages over the active list and starts on its last entry, which is the one peek() returns, so
	 * the page number and the shown word agree.
	 */
	protected void loadItems() {
		pageCount = game.getActiveList().size;
		// Starts on the last word of the list.
		currentPage = pageCount;
		if(pageCount > 0){
			showWord((String) game.getActiveList().peek());
		}
		refreshPage(true);
	}

	protected void startSpinner() {
		loadingActor.setVisible(true);
		loadingActor.clearActions();
		loadingActor.addAction(Actions.forever(Actions.rotateBy(-360, 1.5f)));
	}

	@Override
	public void act(float delta) {
		// A hidden page does no work and leaves contentReady untouched.
		if (!isVisible())
			return; 
		super.act(delta);
		// showWord clears the content group before loading, so an empty group means the current
		// word has no text on screen yet.
		if (contentReady && !contentGroup.hasChildren()){
			String word = currentWord();
			String definitions = (String) (getCache().get(word));
			// When the cached text belongs to another word, contentReady stays set and the check
			// repeats every frame.
			if(definitions != null){
				showDefinitions(definitions);
				contentReady = false;
			}
		}
	}

	@Override
	public void fadeOut() {
		setTouchable(Touchable.disabled);
		super.fadeOut();
		GameScreen.inputEnabled = true;
	}

	@Override
	public void open(boolean immediate) {
		// The spinner is stopped before loadItems, so it only reappears if the starting word has
		// no cached text.
		super.open(immediate);
		setVisible(true);
		stopSpinner();
		loadItems();
		setTouchable(Touchable.enabled);
		logClick();
        GameScreen.inputEnabled = false;
        // Matched by the decrement in the close button's release handler.
        game.getGameScreen().getStage().getGame().scoreBar.pendingFlights++;
	}

	protected Label createLabelLine(){
		Label line = LabelFactory.createColoredLabel(GameAssets.font38, "loading", Color.BLACK);
		// Slightly narrower than the 540-wide content group, so wrapped text stays inside it.
		line.setWidth(540 - 4); 
		return line;
	}

	protected void step(boolean forward) {
        if (forward) {
            ++currentPage;
        } else {
            --currentPage;
        }
        // When there is more than one page, refreshPage clamps currentPage before the bounds check
        // below, so stepping past either end stays on the first or last word.
        refreshPage(true);
        if(currentPage >= 1 && currentPage <= game.getActiveList().size){
        	showWord((String)game.getActiveList().get(currentPage - 1));
        }
    }

    protected void logClick() {
    	AnalyticsFacade.logEvent("Click", "Dictionary", "1");
    }

	public String currentWord() {
		return (String)game.getActiveList().get(currentPage - 1);
	}
	
	public HashMap getCache() {
		return game.getActiveMap();
	}

	protected void stopSpinner() {
		loadingActor.clearActions();
		loadingActor.setVisible(false);
	}

	protected void buildLayout(){
		panel = MainGame.loadManagerUI("cocosGroup/dictionary.json").createGroup();
		panel.setPosition(MainGame.getInstance().getUiScale() / 2, MainGame.getInstance().getUiScaleY() / 2, Align.center);
		addActor(panel);

		Image topClose = panel.findActor("topClose");
		Image bottomClose = panel.findActor("bottomClose");
		// The close button is placed at the saved position of the bottomClose image it wraps.
		final float x = bottomClose.getX();
		final float y = bottomClose.getY();
		PressableButton close = new PressableButton(topClose, bottomClose, null, null){
			@Override
			public void onRelease() {
				super.onRelease();
				DictionaryPage.this.fadeOut();
				if (game.getGameScreen().getStage().getGame() != null) {
					game.getGameScreen().getStage().getGame().autoHint = false;
					game.getGameScreen().getStage().getGame().header.getShuffleButton().setBusy(false);
					game.getGameScreen().getStage().getGame().scoreBar.pendingFlights--;
				}
				AudioManager.playEffect(AudioManager.SoundEffect.close_window);
			}};

		Image iconclose = panel.findActor("ic_close");
		close.setIcon(iconclose);
		close.setPosition(x, y);
		panel.addActor(close);

		loadingActor = panel.findActor("loading");
	}
	/**
	 * Creates the word label and content group.
	 */
	protected void buildContent() {
		titleLabel = LabelFactory.createLabel(GameAssets.wordFont63);
		titleLabel.setAlignment(Align.center);		
		// Shrinks the word font by 640/672, about 0.95.
		titleLabel.setScale(640.f / 672);
		Actor title = panel.findActor("Title");
		replaceActor(title, titleLabel);
		panel.addActor(titleLabel);
		
		labelList = new Array();
		contentGroup = new Group();
		// Starts at panelWidth by maxHeight; showDefinitions later changes only the height.
		contentGroup.setSize(540, 480);
		scrollPane = new ScrollPane(contentGroup);
        // Horizontal scrolling is off, so long definitions wrap instead of scrolling sideways.
        scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(540, maxHeight);
		Actor bgUp = panel.findActor("bgup");
		scrollPane.setPosition(bgUp.getX(Align.center), bgUp.getY(Align.center), Align.center);
		panel.addActor(scrollPane);
	}

	/**
	 * Creates the previous and next buttons and page label.
	 */
	protected void buildButtons() {
		previousButton = new CenteredGroup(panel.findActor("left"), 200, 100);
		previousButton.setOrigin(Align.center);
		previousButton.addListener(new ClickListener() {
			@Override
			public void clicked (final InputEvent event, final float x, final float y) {
				onPrevClicked();
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(super.touchDown(event, x, y, pointer, button)){
					previousButton.setScale(0.8f);
					return true;
				}
				return false;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				previousButton.setScale(1);
			}
		});
		previousButton.setTouchable(Touchable.enabled);
		
		nextButton = new CenteredGroup(panel.findActor("right"), 200, 100);
		nextButton.setOrigin(Align.center);
		nextButton.addListener(new ClickListener() {
			@Override
			public void clicked (final InputEvent event, final float x, final float y) {
				onNextClicked();
			}
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				if(super.touchDown(event, x, y, pointer, button)){
					nextButton.setScale(0.8f);
					return true;
				}
				return false;
			}
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				nextButton.setScale(1f);
				super.touchUp(event, x, y, pointer, button);
			}
		});
		nextButton.setTouchable(Touchable.enabled);
		
		pageLabel = LabelFactory.createColoredLabel(GameAssets.font30, "0/0", Color.BLACK);
		pageLabel.setFontScale(1.2f);
		// The int is read as a packed RGBA8888 colour.
		pageLabel.setColor(new Color(993935615));
		pageLabel.setAlignment(Align.center);
		// Centres the page label between the left edge of the previous arrow and the right edge of
		// the next arrow, level with the middle of the previous arrow.
		pageLabel.setPosition((previousButton.getX() + nextButton.getX(Align.right))/2, previousButton.getY(Align.center), Align.center);
		panel.addActor(pageLabel);
	}

	protected void onPrevClicked() {
		step(false);
		
	}
	protected void onNextClicked() {
		step(true);
	}

	
	/**
	 * Splits the String of definitions into lines and adds one label per line
	 * to the content group.
	 * 
	 * @param definitions
	 *            The String of definitions, one per line.
	 */
	protected void showDefinitions(String definitions) {
		stopSpinner();
		String[] lines = definitions.split("\n");
		// Grows the label pool to one label per line, and labels that already exist are reused.
		for (int i = labelList.size; i < lines.length; i++)
			labelList.add(createLabelLine());
		float top = 0;
		for (int i = 0; i < lines.length; ++i) {
			String line = lines[i];
			if (line == null) continue;
			Label textLabel = (Label)labelList.get(i);
			textLabel.setAlignment(Align.topLeft);
			textLabel.setText(line);
			textLabel.setWrap(true);
			top += textLabel.getPrefHeight();
			textLabel.setHeight(top);
			top += lineSpacing;
			textLabel.setX(contentGroup.getWidth() / 2, Align.center);
			contentGroup.addActor(textLabel);
		}
		// For two lines with labels 40 high, top reaches 40+30+40+30 = 140 and is raised to 480,
		// and the second pass then puts the labels' tops at 480 and 410.
		top = Math.max(top, maxHeight); // only increase the size when needed.
		contentGroup.setHeight(top);
		// Stacks the labels downward from the top of the content group, each placed one label
		// height plus lineSpacing below the one before.
		for(int i = 0; i < lines.length; i++){
			((Label) labelList.get(i)).setY(top, Align.top);
			top -= ((Label) labelList.get(i)).getPrefHeight() + lineSpacing;
		}
        scrollPane.layout();
		// A scroll percent of 0 shows the top of the content.
		scrollPane.setScrollPercentY(0);
	}

	public void showWord(String word) {
		// Clearing first removes the previous word's labels and lets act() tell that nothing is
		// shown yet.
		contentGroup.clear();
		titleLabel.setText(word);
		String definitions = (String) getCache().get(word);
		if (definitions != null) {
			showDefinitions(definitions);
		} else {
			startSpinner();
            // Fetches only on Android at API level KITKAT_WATCH or newer; anywhere else an
            // uncached word keeps the spinner and no request is made.
            if(AnalyticsFacade.backend.isAndroid() && AnalyticsFacade.backend.getSdkVersion() >= Build.VERSION_CODES.KITKAT_WATCH){
            	contentReady = false;
            	fetchDefinitions(word);
            }
		}
	}
}
