package com.vivo.unionsdk.open;

/**
 * The older init callback a game may hand in with its VivoConfigInfo; kept and handed on.
 */
public interface InitCallback {
}
