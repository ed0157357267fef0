/*
 * Blocks until a Cast companion-library manager reports a connection, returning a success result
 * at once if it is already connected. Otherwise it registers itself as a consumer, the first
 * onConnected or onConnectionFailed stores the outcome and releases the latch, and the consumer is
 * removed after the wait.
 */
package app.cast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.libraries.cast.companionlibrary.cast.BaseCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.BaseCastConsumerImpl;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ConnectionWaiter 
	extends BaseCastConsumerImpl
	implements Callable<ConnectionResult>
{
	private CountDownLatch latch;
	private ConnectionResult result;
	private BaseCastManager manager;
	
	public ConnectionWaiter(BaseCastManager m)
	{
		super();
		latch = new CountDownLatch(1);
		manager = m;
	}
	
	@Override
	public void onConnected()
	{
		result = new ConnectionResult(0);
		latch.countDown();
	}
	
	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		this.result = result;
		latch.countDown();
	}
	
	@Override
	public ConnectionResult call() throws InterruptedException
	{
		if (manager.isConnected())
		{
			result = new ConnectionResult(0);
			return result;
		}

		manager.addBaseCastConsumer(this);
		// Waits at most 30 seconds; on timeout result is still unset and null is returned.
		latch.await(30, TimeUnit.SECONDS);
		manager.removeBaseCastConsumer(this);

		return result;
	}
}
