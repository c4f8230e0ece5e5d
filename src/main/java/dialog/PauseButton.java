/*
 * Widget that shows a 68 by 68 round pressable button with a pause icon; clicking it calls the
 * game's refreshScreen with the itemId last given to setItemId. The constructor builds everything
 * through init.
 */
package dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.qs.ui.plist.PlistAtlas;

import asset.GameAssets;

import app.ui.PressableButton;

import game.main.MainGame;

public class PauseButton extends BaseWidget{
    private PressableButton button;


    /**
     * Stays null until setItemId is called; the click handler reads the value current at the
     * moment of the click.
     */
    private  String itemId;

    public PauseButton(MainGame game)
    {
        super(game);
        init();
    }

    public void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public void init()
    {
        // The dialog plist atlas must already be loaded in the asset manager before this widget is
        // built.
        PlistAtlas atlas = MainGame.getAssetManager().get("cocosGroup/DialogPlist.plist");

        Image back = new Image(GameAssets.gameAtlas.getRegion("round_level"));
        Image backInFocus = new Image(GameAssets.gameAtlas.getRegion("round_level"));

        back.setSize(68,68);
        backInFocus.setSize(68,68);

        Color colorOut = new Color(293662719);
        Color colorIn = new Color(6208511);

        // Two images of the same region plus two colors define the normal and pressed looks.
        button = new PressableButton(back, backInFocus,colorOut,colorIn);


        button.setIconRegion(atlas.findRegion("common/ic_pause"));

        button.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                // Reads itemId at click time, so setItemId may be called after construction.
                getGame().refreshScreen(itemId);
            }

            // Only the first pointer may press the button.
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){
                if (pointer > 0)
                {
                    // Returning false leaves this touch untracked by the listener, so it never
                    // leads to a click.
                    return false;
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        this.addActor(button);
    }
}
