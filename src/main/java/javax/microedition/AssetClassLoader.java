/*
 * Class loader over the app's code path that serves resources from the APK assets. It tries the
 * name as given, then with the current prefix and the fallback prefix from AppRuntime, and then
 * recursively with only the last path segment.
 */
package javax.microedition;

import android.content.res.AssetManager;

import dalvik.system.PathClassLoader;

import java.io.IOException;
import java.io.InputStream;

public class AssetClassLoader extends PathClassLoader {

	/**
	 * Also returned by toString, which is how ActivityMain detects that it is running under this
	 * loader.
	 */
	public static final String className = AssetClassLoader.class.getName();
	public AssetManager assets;
	
    public AssetClassLoader(String path, AssetManager assets){
        super(path, getSystemClassLoader());
        this.assets = assets;
    }

    // Looks the resource up in the assets, then under the configured prefixes,
    // then retries with the last path segment only
    @Override
    public InputStream getResourceAsStream(String name) {
        if (name.startsWith("/")) {
            name = name.substring(1);
        }
        InputStream is;
        try {
            is = assets.open(name);
        }catch(IOException e){
            try {
            is = assets.open(AppRuntime.pathPrefixes[AppRuntime.prefixIndex] + name);
            }catch(IOException ee){
                try {
                is = assets.open(AppRuntime.fallbackPrefix + name);
                }catch(IOException eee){
                    // An index above 0 keeps the leading slash, which the recursive call strips;
                    // for example, a/b.png retries as /b.png and then b.png, and a name with no
                    // slash left gives null.
                    int index = name.lastIndexOf("/");
                    if (index > 0)
                        is = this.getResourceAsStream(name.substring(index));
                    else
                        is = null;
                }
            }
        }
        return is;
    }

    @Override
    public String toString(){
        return className;
    }
}
