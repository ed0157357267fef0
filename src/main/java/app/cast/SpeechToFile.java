/*
 * Renders text to a WAV file in the app cache with the platform TextToSpeech engine, blocking the
 * caller. call() creates the engine and waits up to 15 seconds for onInit; on success speakToFile
 * sets the language, attaches a progress listener and starts synthesis, and call() waits up to 15
 * more seconds for onDone or onError. The file is returned only if no error was reported and it
 * exists.
 */
package app.cast;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.io.File;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SpeechToFile implements Callable<File>, TextToSpeech.OnInitListener
{
	private File outputFile;
	private CountDownLatch initLatch;
	private CountDownLatch doneLatch;
	/**
	 * Starts at a value other than TextToSpeech.SUCCESS, so an init that never arrives within the
	 * wait is not taken as success.
	 */
	private int initStatus = Integer.MIN_VALUE;
	private boolean failed = false;
	private Context context;
	private String text;
	private Locale locale;
	private TextToSpeech tts;
	
	public SpeechToFile(Context c, String t, Locale l)
	{
		initLatch = new CountDownLatch(1);
		doneLatch = new CountDownLatch(1);
		context = c;
		text = t;
		locale = l;
		outputFile = new File(c.getCacheDir() + "/" + UUID.randomUUID() + ".wav");
	}
	
	private void speakToFile()
	{
		if (locale != null)
		{
			int langStatus = tts.setLanguage(locale);
			if (langStatus == TextToSpeech.LANG_MISSING_DATA || langStatus == TextToSpeech.LANG_NOT_SUPPORTED)
			{
				// Missing or unsupported language ends the wait at once without synthesis, so no
				// file exists and call() returns null.
				doneLatch.countDown();
				return;
			}
		}
		
		tts.setOnUtteranceProgressListener(new UtteranceProgressListener()
			{
				@Override
				public void onStart(String utteranceId)
				{
				}
				
				@Override
				public void onDone(String utteranceId)
				{
					doneLatch.countDown();
				}
				
				@Override
				public void onError(String utteranceId)
				{
					failed = true;
					doneLatch.countDown();
					if (outputFile.exists())
					{
						outputFile.delete();
						// failed is set first, so the return in call() short-circuits before
						// touching the now null outputFile.
						outputFile = null;
					}
				}
			});

		tts.synthesizeToFile(text, null, outputFile, "");
	}
	
	public File call() throws InterruptedException
	{
		tts = new TextToSpeech(context, this);
		
		initLatch.await(15, TimeUnit.SECONDS);
		
		if (initStatus == TextToSpeech.SUCCESS)
		{
			speakToFile();
			doneLatch.await(15, TimeUnit.SECONDS);
			tts.stop();
		}
		// The engine is released whether or not init succeeded.
		tts.shutdown();

		return failed || !outputFile.exists() ? null : outputFile;
	}
	
	public void onInit(int status)
	{
		initStatus = status;
		initLatch.countDown();
	}
}
