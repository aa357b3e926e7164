/*
 * Scales an image by one factor on both axes and writes the result as PNG or JPEG at quality 90.
 * The source is either a file in the Cocos2d-x writable directory or raw bytes. Success and the
 * handled failures (undecodable input, failed compression, I/O errors) all end in a call to the
 * native ScalePictureCallback. bitmapScaleByPath works on the calling thread. Both
 * bitmapScaleByPathOnThread overloads work on a new thread and post their completion through a
 * Handler on the main looper, but their early decode failures call the native callback directly
 * from the worker thread.
 */
package org.cocos2dx.cpp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.cocos2dx.lib.Cocos2dxHelper;

public class PictureUtils
{
	public PictureUtils()
	{
		return;
	}
	
	// Runs on the calling thread.
	public static void bitmapScaleByPath( String srcFileName, String dstFileName, float scale )
	{
		FileInputStream fileInput = null;
		try
		{
			String srcFile = Cocos2dxHelper.getCocos2dxWritablePath();
			srcFile += "/";
			// The source is <writable path>/<srcFileName>_bigImg<dstFileName>; e.g. "avatar" and
			// ".png" read avatar_bigImg.png, and the result goes to avatar.png in the same
			// directory.
			srcFile += srcFileName + "_bigImg" + dstFileName;
			fileInput = new FileInputStream( srcFile );
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
		
		// If opening failed, fileInput is null and decodeStream returns null, so that failure is
		// reported by the bitmap == null branch.
		Bitmap bitmap = BitmapFactory.decodeStream( fileInput );
		closeInput( fileInput );
				
		if ( bitmap == null )// Open bitmap failed
		{			
			ScalePictureCallback();
			return;
		}


		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		  
		 
		Matrix matrix = new Matrix();
		// The same factor on both axes keeps the aspect ratio; e.g. a scale of 0.5 turns a 400x300
		// image into 200x150.
		matrix.postScale( scale, scale );
		  
		 // Resize Bitmap
		Bitmap resizedBitmap = Bitmap.createBitmap( bitmap, 0, 0, width, height, matrix, true );

		// Save to file
		Cocos2dxHelper.getCocos2dxWritablePath();

		String dstFile = Cocos2dxHelper.getCocos2dxWritablePath();
		dstFile += "/";
		dstFile += srcFileName + dstFileName;
		File file = new File(dstFile);
		if (file.exists())
		{
			file.delete();
		}
		
		try ( FileOutputStream out = new FileOutputStream(file) )
		{
			
			// indexOf matches ".png" anywhere in the name; every other name, such as ".jpg", is
			// written as JPEG at quality 90.
			if ( dstFileName.indexOf( ".png" ) != -1 )
			{			 
				if ( resizedBitmap.compress( Bitmap.CompressFormat.PNG, 90, out) )
				{
					out.flush();
					// Closing here is harmless: try-with-resources closes the stream again on
					// exit, and a second close of a FileOutputStream does nothing.
					out.close();
					ScalePictureCallback();
				}
				else
				{
					ScalePictureCallback();
				}
			}
			else
			{
				if ( resizedBitmap.compress( Bitmap.CompressFormat.JPEG, 90, out) )
				{
					out.flush();
					out.close();
					ScalePictureCallback();
				}
				else
				{
					ScalePictureCallback();
				}
			}

			// recycle frees the pixel memory now instead of at garbage collection; it is reached
			// whether compress succeeded or not.
			bitmap.recycle();
			resizedBitmap.recycle();
		}
		catch ( FileNotFoundException e)
		{
			e.printStackTrace();
			ScalePictureCallback();
		}
		catch ( IOException e )
		{	
			e.printStackTrace();
			ScalePictureCallback();
		}
	}
	
	// Scales on a new thread.
	public static void bitmapScaleByPathOnThread( final String path, final String fileExtension, final float scale )
	{			
		// Built on the caller's thread but bound to the main looper, so runnables posted to it run
		// on the main thread.
		final Handler updateHandler = new Handler( Cocos2dxHelper.getActivity().getMainLooper() );
		new Thread( new Runnable()
		{
			public void run()
			{
	            // Needed for Looper.loop below; it is quit first, so the loop returns and this
	            // thread ends with the work.
	            Looper.prepare();// Class Thread don't have a looper, we should prepare it now.
	            
				FileInputStream fileInput = null;
				try
				{
					String srcFile = Cocos2dxHelper.getCocos2dxWritablePath();
					srcFile += "/";
					srcFile += path + "_bigImg" + fileExtension;
					fileInput = new FileInputStream( srcFile );
				}
				catch ( IOException e )
				{
					e.printStackTrace();
				}

				Bitmap bitmap = BitmapFactory.decodeStream( fileInput );
				closeInput( fileInput );

				if ( bitmap == null )// Open bitmap failed
				{
					ScalePictureCallback();
					Looper.myLooper().quitSafely();
					Looper.loop();
					return;
				}

				int width = bitmap.getWidth();
				int height = bitmap.getHeight();

				Matrix matrix = new Matrix();
				matrix.postScale( scale, scale );
								
				// Resize Bitmap
				Bitmap resizedBitmap = Bitmap.createBitmap( bitmap, 0, 0, width, height, matrix, true );

				// Save to file
				Cocos2dxHelper.getCocos2dxWritablePath();

				String dstFile = Cocos2dxHelper.getCocos2dxWritablePath();
				dstFile += "/";
				// The output name drops the _bigImg suffix: it is path plus fileExtension in the
				// writable directory.
				dstFile += path + fileExtension;
				File file = new File(dstFile);
				if (file.exists())
				{
					file.delete();
				}
				
				try ( FileOutputStream out = new FileOutputStream(file) )
				{
					
					if ( fileExtension.indexOf( ".png" ) != -1 )
					{					 
						if ( resizedBitmap.compress( Bitmap.CompressFormat.PNG, 90, out) )
						{
							out.flush();
							out.close();
							// Completion goes through updateHandler, so the native callback runs
							// on the main thread rather than on this worker.
							ScalePictureCallbackJava( updateHandler );
						}
						else
						{
							ScalePictureCallbackJava( updateHandler );
						}
					}
					else
					{
						if ( resizedBitmap.compress( Bitmap.CompressFormat.JPEG, 90, out) )
						{
							out.flush();
							out.close();
							ScalePictureCallbackJava( updateHandler );
						}
						else
						{
							ScalePictureCallbackJava( updateHandler );
						}
					}

					bitmap.recycle();
					resizedBitmap.recycle();
				}
				catch ( FileNotFoundException e)
				{
					e.printStackTrace();
					ScalePictureCallbackJava( updateHandler );
				}
				catch ( IOException e )
				{	
					e.printStackTrace();
					ScalePictureCallbackJava( updateHandler );
				}
				finally
				{
		            // Runs on every exit from the try, including the caught exceptions, so the
		            // prepared looper is always quit and the thread can end.
		            Looper.myLooper().quitSafely();
		            Looper.loop();// run the looper prepared above
				}
			}
		}).start();
	}
	/**
	 *  Input image buffer to compress into one JPEG or PNG file
	 * @param imageDatas image buffer to scale
	 * @param saveToPath file path to save the scaled image
	 * @param fileExtension the extension name, be ".png" or ".jpg"
	 * @param scale the scale factor
	 */
	public static void bitmapScaleByPathOnThread(final byte[] imageDatas, final String saveToPath, final String fileExtension, final float scale )
	{
		final Handler updateHandler = new Handler( Cocos2dxHelper.getActivity().getMainLooper() );
		new Thread( new Runnable()
		{
			public void run()
			{
	            Looper.prepare();// Class Thread don't have a looper, we should prepare it now.

				// Decodes from memory, so no source file is read; saveToPath is the full output
				// path, not a name under the writable directory.
				Bitmap bitmap = BitmapFactory.decodeByteArray( imageDatas, 0, imageDatas.length );

				if ( bitmap == null )// Open bitmap failed
				{
					log( "run", "无法创建Bitmap, 文件目录: " + saveToPath );
					ScalePictureCallback();
					Looper.myLooper().quitSafely();
					Looper.loop();
					return;
				}

				int width = bitmap.getWidth();
				int height = bitmap.getHeight();

				Matrix matrix = new Matrix();
				matrix.postScale( scale, scale );
								
				// Resize Bitmap
				Bitmap resizedBitmap = Bitmap.createBitmap( bitmap, 0, 0, width, height, matrix, true );

				// Save to file
				File file = new File(saveToPath);
				if (file.exists())
				{
					file.delete();
				}
				
				try ( FileOutputStream out = new FileOutputStream(file) )
				{
					
					// endsWith needs the extension at the very end, unlike indexOf in the path
					// overloads; e.g. a name ending in ".png.tmp" is written as JPEG here.
					if ( fileExtension.endsWith( ".png" ) )
					{
						if ( resizedBitmap.compress( Bitmap.CompressFormat.PNG, 90, out) )
						{
							out.flush();
							out.close();
							ScalePictureCallbackJava( updateHandler );
						}
						else
						{
							ScalePictureCallbackJava( updateHandler );
						}
					}
					else
					{
						if ( resizedBitmap.compress( Bitmap.CompressFormat.JPEG, 90, out) )
						{
							out.flush();
							out.close();
							ScalePictureCallbackJava( updateHandler );
						}
						else
						{
							ScalePictureCallbackJava( updateHandler );
						}
					}

					bitmap.recycle();
					resizedBitmap.recycle();
				}
				catch ( FileNotFoundException e)
				{
					e.printStackTrace();
					ScalePictureCallbackJava( updateHandler );
				}
				catch ( IOException e )
				{	
					e.printStackTrace();
					ScalePictureCallbackJava( updateHandler );
				}
				finally
				{
					Looper.myLooper().quitSafely();
					Looper.loop();// run the looper prepared above
				}
			}
		}).start();
	}

	/**
	 * Hands ScalePictureCallback to the Handler's looper, the main one for the handlers created
	 * above, instead of calling it on the current thread.
	 */
	public static void ScalePictureCallbackJava(Handler updateHandler)
	{
		updateHandler.post( new Runnable()
		{
			public void run()
			{
				ScalePictureCallback();
			}
		});
	}
	
	public static void saveBitmap(Bitmap bmpToSave, String dstFileName)
	{
	}
	
	/**
	 * Implemented in native code and called when a scale job ends, whether or not it succeeded.
	 */
	public static native void ScalePictureCallback();

	private static void log(String method, String msg)
	{
	}

	/**
	 * Accepts null, as left when the source file could not be opened, and only logs a failed
	 * close.
	 */
	private static void closeInput( FileInputStream fileInput )
	{
		try
		{
			if ( fileInput != null )
			{
				fileInput.close();
			}
		}
		catch ( IOException e )
		{
			e.printStackTrace();
		}
	}

}
