/*
 * Plays a video from a path into a TextureView through one MediaPlayer that is created on first
 * use. The player and the Surface wrapping the view's SurfaceTexture can appear in either order.
 * If the texture already exists, getPlayer attaches a Surface at once; otherwise
 * onSurfaceTextureAvailable attaches one later. Callers go setDataSource, then prepare, then start
 * from the prepared callback. Detaching from the window releases the player, and the next call to
 * any player method builds a new one.
 */
package com.valtavel.core.booklib.widget.videoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * 用TextureView播放视频（广告页的视频素材）
 */
public class ScalableVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Created by getPlayer on first use and set back to null on detach, so no method here ever
     * holds a released player.
     */
    private MediaPlayer mMediaPlayer;
    private ScalableType mScalableType = ScalableType.FIT_XY;
    private Surface mSurface;

    public ScalableVideoView(Context context) {
        this(context, null);
    }

    public ScalableVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScalableVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    /**
     * Every public player call goes through here, so setting volume or looping is enough to create
     * the player.
     */
    private MediaPlayer getPlayer() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            if (isAvailable()) {
                mMediaPlayer.setSurface(newSurface(getSurfaceTexture()));
            }
        }
        return mMediaPlayer;
    }

    public void setDataSource(String path) throws IOException {
        MediaPlayer player = getPlayer();
        // reset puts a used player back in its idle state, which setDataSource needs, so one view
        // can load path after path.
        player.reset();
        player.setDataSource(path);
    }

    public void setScalableType(ScalableType scalableType) {
        mScalableType = scalableType;
        // FIT_XY needs only the identity matrix, because TextureView already stretches each frame
        // to the view's bounds.
        setTransform(new Matrix());
    }

    public void setVolume(float leftVolume, float rightVolume) {
        getPlayer().setVolume(leftVolume, rightVolume);
    }

    public void setLooping(boolean looping) {
        getPlayer().setLooping(looping);
    }

    public void prepare(MediaPlayer.OnPreparedListener listener) {
        MediaPlayer player = getPlayer();
        player.setOnPreparedListener(listener);
        // This call is asynchronous, so start belongs inside the listener; starting a player that
        // is not yet prepared is an illegal state.
        player.prepareAsync();
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        getPlayer().setOnInfoListener(listener);
    }

    public void start() {
        getPlayer().start();
    }

    public void stop() {
        if (mMediaPlayer != null) {
            // stop throws IllegalStateException in states such as idle; here it is logged and
            // ignored.
            try {
                mMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(newSurface(surfaceTexture));
        }
    }

    private Surface newSurface(SurfaceTexture texture) {
        // The previous Surface is released before a new one is made, so the view holds at most
        // one.
        releaseSurface();
        mSurface = new Surface(texture);
        return mSurface;
    }

    private void releaseSurface() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        releaseSurface();
        // Returning true tells TextureView to release the SurfaceTexture itself once this callback
        // returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
