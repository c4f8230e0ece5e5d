package com.priletor.game.Resource;

import com.badlogic.gdx.utils.async.AsyncResult;
import com.badlogic.gdx.utils.async.AsyncTask;

/**
 * A piece of work that a CHAsyncManager runs on its worker thread. The first update submits it;
 * later updates report whether it has finished.
 */
public abstract class CHAsyncTask implements AsyncTask<Boolean> {
    private CHAsyncManager asyncManager;
    private AsyncResult<Boolean> result;

    public CHAsyncManager getAsyncManager() {
        return asyncManager;
    }

    public void setAsyncManager(CHAsyncManager asyncManager) {
        this.asyncManager = asyncManager;
    }

    public boolean update() {
        if (result == null) {
            result = asyncManager.getExecutor().submit(this);
        }
        return result.isDone();
    }
}
