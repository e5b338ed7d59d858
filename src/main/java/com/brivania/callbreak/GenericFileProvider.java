/*
 * Subclasses androidx FileProvider without adding anything; all behavior is FileProvider's.
 */
package com.brivania.callbreak;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
