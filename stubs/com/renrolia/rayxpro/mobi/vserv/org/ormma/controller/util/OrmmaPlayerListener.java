// A stand-in for the Vserv ad SDK's OrmmaPlayerListener, no network.
package com.renrolia.rayxpro.mobi.vserv.org.ormma.controller.util;

public interface OrmmaPlayerListener {
	void onPrepared();

	void onComplete();

	void onError();
}
