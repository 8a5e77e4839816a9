/*
 * ProxySelector singleton that sends every connection directly. select answers each non-null URI
 * with a one-element list holding Proxy.NO_PROXY, and connectFailed ignores failures.
 */
package proxy;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

import cipher.StringCipher;
import kotlin.collections.CollectionsKt;
import scramble.IndexCipher;

public final class NoProxySelector extends ProxySelector
{
public static final NoProxySelector INSTANCE = new NoProxySelector();

@Override
public List select(URI uri)
	{
	// A null URI is rejected with an IllegalArgumentException whose message comes from
	// StringCipher.
	if (uri == null)
		{
		int key = StringCipher.seed();
		String text = StringCipher.decode(key * 5 % key != 0 ? IndexCipher.decode(25, "") : "", 289);
		throw new IllegalArgumentException(text);
		}
        
	return CollectionsKt.listOf(Proxy.NO_PROXY);
	}
    
@Override
public void connectFailed(URI uri, SocketAddress sa, IOException ioe)
	{
	}	

/**
 * Private, so INSTANCE is the only selector.
 */
private NoProxySelector()
	{
	}
}
