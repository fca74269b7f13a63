/*
 * Subclasses FileProvider without adding or overriding any behavior.
 */
package com.evsarix;

import androidx.core.content.FileProvider;

public class AppFileProvider extends FileProvider {


    public AppFileProvider() {
    }
}
