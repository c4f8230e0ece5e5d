/*
 * Shows one animated background chosen by a folder name under "bgAni/". Each call to addAniBg
 * first clears the previous background, then adds a looping Spine animation if a spine folder is
 * present, or otherwise a PNG image. A particle effect is added on top when a particle folder is
 * present. The background, but not the particles, is then scaled up to fill screens larger than
 * 720 by 1280.
 */
package com.priletor.game.actor.actorUtil;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.jallara.MySpineActor;
import com.jallara.MySpineStatus;
import com.priletor.game.MainGame;
import com.priletor.game.Resource.Resource;
import com.priletor.game.actor.base.BaseGroup;
import com.priletor.game.manager.SkeletonManager;
import com.priletor.game.util.FileOperate;

public class AniBgGroup extends BaseGroup{
    private static final String spinePath = "/spineData";
    private static final String particlePath = "/particleData";
    private MySpineActor mySpineActor;
    private ParticleEffectActor particleEffectActor;
    private Group show;
    // The texture or spine atlas of the shown background, disposed when it is replaced.
    private Disposable aniBgTexture;
    public AniBgGroup(MainGame mainGame){
        super(mainGame);
        show = new Group();
        addActor(show);
    }

    public void addAniBg(String path){
        //清空原来的
        show.clear();
        if(aniBgTexture != null){
            aniBgTexture.dispose();
            aniBgTexture = null;
        }
        if(particleEffectActor != null){
            particleEffectActor.remove();
            particleEffectActor = null;
        }

        String spinePathR = "bgAni/"+path+spinePath;
        String particlePathR = "bgAni/"+path+particlePath;

        //add spine
        if(FileOperate.getSize(Gdx.files.internal(spinePathR)) >1){
            Resource.loadSpine(spinePathR);
            aniBgTexture = Resource.bgAni;
            SkeletonJson json = new SkeletonJson(Resource.bgAni);
            SkeletonData skeletonData = json.readSkeletonData(Gdx.files.local(spinePathR + "/spine.json"));
            MySpineStatus status = new MySpineStatus(skeletonData);
            mySpineActor = new MySpineActor(SkeletonManager.skeletonRenderer, status);
            show.addActor(mySpineActor);
            // The animation named "animation2" loops forever.
            mySpineActor.setAnimation("animation2",true);
        }else{
            Image aniBgImage = null;
            // path must be numeric, or parseInt throws NumberFormatException. Background "1" is
            // read through the one-argument Texture constructor, which resolves an internal path,
            // while every other number is read from local storage.
            if(Integer.parseInt(path)==1){
                Texture texture = new Texture("bgAni/" + path + "/" + path + ".png");
                aniBgTexture = texture;
                aniBgImage = new Image(texture);
            }else{
                Texture texture = new Texture(Gdx.files.local("bgAni/" + path + "/" + path + ".png"));
                aniBgTexture = texture;
                aniBgImage = new Image(texture);
            }
            show.addActor(aniBgImage);
        }

        //add particle
        if(FileOperate.getSize(Gdx.files.internal(particlePathR))>1){
            ParticleEffect particleEffect = new ParticleEffect();
            // The effect file is "lizi" inside the particle folder, and its images are resolved
            // from that folder.
            particleEffect.load(Gdx.files.internal("bgAni/"+path+particlePath+"/lizi"), Gdx.files.internal("bgAni/"+path+particlePath));
            particleEffectActor = new ParticleEffectActor(particleEffect);
            // Particles go onto this group, not onto show, so the scaling below does not touch
            // them.
            addActor(particleEffectActor);
        }


        // Height takes priority. For example, a world 1600 high gives 1600/1280 = 1.25. Width is
        // checked only when height is 1280 or less, so 900 wide gives 1.25 as well. If neither
        // exceeds its limit, show keeps its earlier scale.
        if(mainGame.getWorldHeight()>1280){
            float scale = mainGame.getWorldHeight()/1280;
            show.setScale(scale);
        }else if(mainGame.getWorldWidth()>720){
            float scale = mainGame.getWorldWidth()/720;
            show.setScale(scale);
        }
    }
}
