package dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;

public class CenteredGroup extends Group {
    /**
     * With a null actor, the group is left empty at zero size.
     */
    public CenteredGroup(Actor oldActor, float width, float height)
    {
        if (oldActor!=null)
        {
            this.setSize(width,height);
            this.setPosition(oldActor.getX(1),oldActor.getY(1),1);
            if (oldActor.getParent()!=null)
            {
                // The wrapper is appended to the end of the parent's children, so it draws above
                // its siblings.
                oldActor.getParent().addActor(this);
            }
            oldActor.setPosition(width/2,height/2,1);
            // Adding the actor here detaches it from its old parent. It is re-centred inside the
            // new bounds.
            this.addActor(oldActor);
        }
    }
}
