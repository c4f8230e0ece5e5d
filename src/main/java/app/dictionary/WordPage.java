/*
 * Reuses the definitions popup for the words of the current grid: lookUp() records the word and
 * opens the page, and loadItems() starts on that word's position. Results go to the extra map, and
 * clicks are logged under their own label.
 */
package app.dictionary;

import app.game.AnalyticsFacade;
import app.popup.BannerStage;
import game.main.MainGame;

import java.util.HashMap;

public class WordPage extends DictionaryPage{
	private String searchWord;
	
	public WordPage(MainGame game, BannerStage bannerPanel) {
		super(game, bannerPanel);
	}
	
	@Override
	protected void loadItems() {
		String[] wordList = game.getGameScreen().getStage().getGame().gridModel.getWords();
		pageCount = wordList.length;
        // indexOfWord is 1-based and returns -1 when the word is absent; then nothing is shown,
        // and with several words refreshPage clamps the page to 1.
        currentPage = indexOfWord(searchWord,  wordList);
        if(currentPage > 0){
        	showWord(searchWord);
        }
		refreshPage(true);
	}
	
	public int indexOfWord(String word, String[] wordList) {
		for(int i=0 ; i<wordList.length ; ++i){
			if(wordList[i].equals(word)) return 1+i;
		}
		return -1;
	}

	public void lookUp(String id, boolean immediate) {
		searchWord = id;
		open(immediate);
	}
	
	@Override
	protected void step(boolean forward) {
        if (forward) {
            ++currentPage;
        } else {
            --currentPage;
        }
        refreshPage(true);
        String[] wordList = game.getGameScreen().getStage().getGame().gridModel.getWords();
        // Only the upper bound is checked here; with several words, refreshPage has already raised
        // currentPage to at least 1.
        if(currentPage <= wordList.length){
        	showWord(wordList[currentPage - 1]);
        }
    }
	
	@Override
	protected void logClick() {
		AnalyticsFacade.logEvent("Click", "Word", "1");
	}

	@Override
	public String currentWord() {
		String[] wordList = game.getGameScreen().getStage().getGame().gridModel.getWords();
		if (currentPage < 1) {
			currentPage = 1;
		} else if (currentPage > wordList.length) {
			currentPage = wordList.length;
		}
		return wordList[currentPage - 1];
	}
	
	@Override
	public HashMap getCache() {
		return game.getExtraMap();
	}

}
