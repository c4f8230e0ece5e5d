/*
 * Wraps an existing actor in a new Group of the given size that sits where the actor's center was,
 * then re-centers the actor inside the group.
 */
package dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class CenteredGroup extends Group {
    public CenteredGroup(Actor oldActor, float width, float height)
    {
        // With a null actor the group is left empty and unplaced.
        if (oldActor!=null)
        {
            this.setSize(width,height);
            this.setPosition(oldActor.getX(Align.center),oldActor.getY(Align.center),Align.center);
            if (oldActor.getParent()!=null)
            {
                // The group is added at the end of the parent's children, so it draws above its
                // siblings.
                oldActor.getParent().addActor(this);
            }
            oldActor.setPosition(width/2,height/2,Align.center);
            // Adding the actor here detaches it from its old parent.
            this.addActor(oldActor);
        }
    }
}
