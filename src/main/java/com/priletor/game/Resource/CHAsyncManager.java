/*
 * Tracks a stack of CHAsyncTask objects and a single-thread AsyncExecutor for them. Each update
 * call advances only the task on top of the stack, so the last task added runs first. Progress is
 * loaded over toLoad, so 3 finished out of 4 queued gives 0.75; both counters only grow.
 */
package com.priletor.game.Resource;

import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.async.AsyncExecutor;

import java.util.Stack;

public class CHAsyncManager implements Disposable
{

    private final Stack<CHAsyncTask> tasks = new Stack();

    private int loaded = 0;
    private int toLoad = 0;

    private AsyncExecutor executor = new AsyncExecutor(1);

    public CHAsyncManager()
    {
        loaded = 0;
        toLoad = 0;
    }

    public boolean update()
    {
        if (tasks.size() == 0) return true;
        // Returns true only when the top task finished on this call and nothing remains, so
        // callers keep calling until it reports true.
        return updateTask() && tasks.size() == 0;
    }

    private boolean updateTask()
    {

        if (tasks.peek().update())
        {

            loaded++;

            tasks.pop();

            return true;
        }
        return false;
    }

    public void loadTask(CHAsyncTask task)
    {
        if (task.getAsyncManager() == null)
        {
            task.setAsyncManager(this);
        }
        toLoad++;
        tasks.push(task);
    }

    public synchronized float getProgress()
    {
        // No queued tasks counts as fully loaded.
        if (toLoad == 0) return 1;

        return Math.min(1, loaded / (float) toLoad);
    }

    @Override
    public void dispose()
    {
        executor.dispose();
    }

    public AsyncExecutor getExecutor()
    {
        return executor;
    }
}
