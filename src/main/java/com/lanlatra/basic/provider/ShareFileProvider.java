/*
 * Empty subclass of FileProvider that inherits all of its file-sharing behaviour unchanged.
 */
package com.lanlatra.basic.provider;

import androidx.core.content.FileProvider;

public class ShareFileProvider extends FileProvider {
}
