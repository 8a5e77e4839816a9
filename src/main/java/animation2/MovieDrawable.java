/*
 * Plays an android.graphics.Movie as a Drawable with Animatable2 controls. Each draw derives the
 * frame time from the uptime clock and paints that frame scaled to fit and centred. While running
 * it calls invalidateSelf, so the view draws again and the animation keeps going. start only arms
 * the clock: the next draw records startTime and fires onAnimationStart. The draw that passes the
 * last allowed loop pauses, fires onAnimationEnd and leaves the final frame showing.
 */
package animation2;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MovieDrawable extends Drawable implements Animatable2
{
private Movie movie = null;
private Paint paint = null;

/**
 * Starts paused, so draws before start show the final frame.
 */
private boolean paused   = true;
/**
 * Zero means the clock is not set yet; the next running draw sets it.
 */
private long startTime   = 0;
private int currentTime  = 0;
/**
 * A negative value loops forever; otherwise the movie plays loopCount + 1 passes.
 */
private int loopCount    = 0;
/**
 * clearAnimationCallbacks sets this to null and registerAnimationCallback recreates it; both
 * dispatch methods skip a null list.
 */
private List callbacks = new ArrayList();

public MovieDrawable(InputStream stream)
	{
	movie = Movie.decodeStream(stream);        
    paint = new Paint();
    paint.setFilterBitmap(true);
	}

/**
 * Takes the smaller canvas-to-movie ratio so the whole movie fits. A 100x50 movie on a 300x300
 * canvas gets min(300/50, 300/100) = 3.
 */
private float computeScale(float width, float height, float cwidth, float cheight)
	{
	float xs = cheight / height;
	float ys = cwidth / width;
	return Math.min(xs, ys);
	}

private void drawFrame(Canvas canvas)
	{
	if (movie == null) return;
	movie.setTime(currentTime);
	int cwidth = canvas.getWidth();
	int cheight = canvas.getHeight();
	float width = movie.width();
	float height = movie.height();
	float scale = computeScale(width, height, (float)cwidth, (float)cheight);
	// The offsets are in unscaled movie units because they apply after canvas.scale. In the
	// example above, xoff = (300/3 - 100)/2 = 0 and yoff = (300/3 - 50)/2 = 25, which centres the
	// movie vertically.
	float xoff = (cwidth / scale - (float)movie.width()) / 2.0f;
	float yoff = (cheight / scale - (float)movie.height()) / 2.0f;
	canvas.drawColor(0);
	// save and restore keep the scale from affecting later drawing on the same canvas.
	canvas.save();
	canvas.scale(scale, scale);
	movie.draw(canvas, xoff, yoff, paint);
	canvas.restore();
	}

private void dispatchAnimationEnd()
	{
	if (callbacks == null) return;                
        
	for (Iterator i = callbacks.iterator(); i.hasNext();) 
		{
		Animatable2.AnimationCallback cb = (Animatable2.AnimationCallback)i.next();
		cb.onAnimationEnd(this);
		}
	}  

private void dispatchAnimationStart()
	{
	if (callbacks == null) return;                
        
	for (Iterator i = callbacks.iterator(); i.hasNext();) 
		{
		Animatable2.AnimationCallback cb = (Animatable2.AnimationCallback)i.next();
		cb.onAnimationStart(this);
		}
	}

private void updateCurrentTime()
	{		
	if (movie == null) return;
	if (paused)
		{
		// While paused, the frame is pinned to the last millisecond of the movie.
		currentTime = movie.duration() - 1;
		}
	else
		{
		long time = SystemClock.uptimeMillis();
		if (startTime == 0)
			{
			startTime = time; 
			// Start callbacks run inside draw, on the drawing thread.
			dispatchAnimationStart();
			}
		
		if (loopCount >= 0)
			{
			// Clamped to 1 so a zero-length movie cannot divide by zero.
			long dur = Math.max(movie.duration(), 1);
			// Example: duration 1000, loopCount 1 and 2500 ms elapsed give count 2 and time 500.
			// Since 2 > 1, playback stops on the final frame after two full passes.
			int count = (int)((time - startTime) / dur);	
			currentTime = (int)((time - startTime) % dur);
			if (count > loopCount || currentTime > movie.duration())
				{
				paused = true;
				dispatchAnimationEnd();
				currentTime = movie.duration() - 1;
				}
			}
		else
			{
			long dur = Math.max(movie.duration(), 1);
			currentTime = (int)((time - startTime) % dur);
			}

		}
	}

@Override
public void clearAnimationCallbacks() 
	{
	callbacks = null;
	}

@Override
public void draw(Canvas canvas)
	{
	if (movie == null) return;

    updateCurrentTime();
    drawFrame(canvas);
            
    // Only a running drawable re-invalidates; once it is paused, frames advance only after start.
    if (!paused)
    	{
    	invalidateSelf();	
    	}
	}
	
public void setLoopCount(int count)
	{
	loopCount = count;
	}
	
@Override
public int getOpacity() 
	{
	return PixelFormat.TRANSLUCENT;
	}
	
@Override
public boolean isRunning() 
	{
	return !paused;
	}
	
@Override
public void registerAnimationCallback(Animatable2.AnimationCallback callback) 
	{        
	if (callback == null)
		{
		return;
		}                
       
	if (callbacks == null)
		{
		callbacks = new ArrayList();	
		}
       
	// A callback that is already registered is not added twice.
	if (!callbacks.contains(callback))
		{
		callbacks.add(callback);
		}
	}
	
	
@Override
public void setAlpha(int i) 
	{
	}
	
@Override
public void setColorFilter(ColorFilter cf) 
	{
	}
	
@Override
public void start() 
	{
	paused = false;
	// Clearing startTime restarts from the first frame, even when already running.
	startTime = 0;
	// Triggers the first draw, which sets the clock and fires the start callbacks.
	invalidateSelf();
	}
	
@Override
public void stop() 
	{
	// Only sets the flag: the next draw shows the last frame, and no end callback fires.
	paused = true;
	}
	
@Override
public boolean unregisterAnimationCallback(Animatable2.AnimationCallback callback) 
	{
	if (callback != null && callbacks != null)
		{
		if (callbacks.remove(callback))
			{
			// An emptied list is dropped to null, the same state clearAnimationCallbacks leaves.
			if (callbacks.isEmpty()) 
				{
				clearAnimationCallbacks();
				}
			return true;
			}
		}
	return false;
	}
	
}
