/*
 * Holds the three file locations for flag configurations and exposes them through the FlagInfo
 * properties. createPaths builds them under the file system's root directory: a flags folder, with
 * the activated and pending JSON files inside it.
 */
package miterel

import com.yandex.xplat.common.FileSystem

public class FlagsFilePaths(flagsFolderPath: String, activatedConfigPath: String, pendingConfigPath: String) : FlagInfo {
    private val flagsFolderPath: String = flagsFolderPath;
    private val activatedConfigPath: String = activatedConfigPath;
    private val pendingConfigPath: String = pendingConfigPath;

    /**
     * The FlagInfo properties map onto paths: name gives the pending file, description the folder,
     * and key the activated file.
     */
    public override val name: String get() {
        return pendingConfigPath;
    }

    public override val description: String get() {
        return flagsFolderPath;
    }

    public override val key: String get() {
        return activatedConfigPath;
    }

    companion object {
        private val flagsFolderName = "xmail_flags";
        private val activatedFileName = "activated_flags.json";
        private val pendingFileName = "pending_flags.json";

    
        public fun createPaths(fs: FileSystem): FlagInfo { 
            // The folder path is joined first so that both file paths below are built inside it.
            val flagsFolderPath = fs.path.join(listOf(fs.directories.getRootDirectory(), flagsFolderName));
            val activatedConfigPath = fs.path.join(listOf(flagsFolderPath, activatedFileName));
            val pendingConfigPath = fs.path.join(listOf(flagsFolderPath, pendingFileName));
            return FlagsFilePaths(flagsFolderPath, activatedConfigPath, pendingConfigPath);
        }
    }
}
