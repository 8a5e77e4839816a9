/*
 * Loads an animated image from the app's assets and lets callers start, stop and loop it the same
 * way on any API level. create uses ImageDecoder and AnimatedImageDrawable from API 28 (P) onward,
 * and MovieDrawable before that. Either result goes into the single drawable field. The control
 * methods pick their action from that field's runtime type.
 */
package animation2;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

public class AnimatedDrawableLoader
{
private Drawable drawable = null;

private AnimatedDrawableLoader() {}

private boolean loadModern(Context context, String name)
	{
	ImageDecoder.Source source = ImageDecoder.createSource(context.getAssets(), name);
	try	{drawable = (AnimatedImageDrawable)ImageDecoder.decodeDrawable(source);}
	catch(IOException ex) {return false;}
	return true;	
	}

private boolean loadLegacy(Context context, String name)
	{
	try	
		{
		InputStream stream = context.getAssets().open(name);                
		drawable = new MovieDrawable(stream);
		}
	catch (IOException ex)	{return false;}
	return true;	
	}

public static AnimatedDrawableLoader create(Context context, String name)
	{
    AnimatedDrawableLoader loader = new AnimatedDrawableLoader();		
	// An IOException while opening or decoding makes the load method return false. create then
	// returns null, so callers must check the result before calling getDrawable.
	boolean good = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? loader.loadModern(context, name) : loader.loadLegacy(context, name);	
	return good ? loader : null;	
	}
	
public Drawable getDrawable()
	{
	return drawable;	
	}
	
public boolean isRunning2()
	{
	// Both loaded types implement Animatable2, so this test also guards against a null drawable,
	// which reports not running.
	if (drawable instanceof Animatable2)
		{
		return ((Animatable2)drawable).isRunning();
		}
	return false;	
	}
	
public void setLoopCount(int count)
	{
	// MovieDrawable treats a negative count as endless and otherwise plays count + 1 passes.
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && drawable instanceof AnimatedImageDrawable)
		{
		((AnimatedImageDrawable)drawable).setRepeatCount(count);
		}
	else if (drawable instanceof MovieDrawable)
		{
		((MovieDrawable)drawable).setLoopCount(count);
		}
	}
	
public void start2()
	{
	if (drawable instanceof Animatable2)
		{
		((Animatable2)drawable).start();
		}
	}
	
public void stop2()
	{
	if (drawable instanceof Animatable2)
		{
		((Animatable2)drawable).stop();
		}
	}
}
