// A stand-in for the Vserv ad SDK's handler of ormma: URLs, no network.
package com.renrolia.rayxpro.mobi.vserv.org.ormma.controller;

public interface OrmmaRequestHandler {
	void handleRequest(String url);
}
