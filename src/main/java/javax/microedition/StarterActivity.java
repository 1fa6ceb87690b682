package javax.microedition;

/**
 * The activity ActivityMain relaunches into. Its class loader is an AssetClassLoader, so the
 * game's files come from the assets, while classes still come from the activity's own loader.
 */
public class StarterActivity extends ActivityMain
{
	private AssetClassLoader assetLoader;

	@Override
	public ClassLoader getClassLoader()
	{
		if (assetLoader == null)
		{
			final ClassLoader own = super.getClassLoader();
			assetLoader = new AssetClassLoader(getPackageCodePath(), getAssets())
			{
				@Override
				protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException
				{
					return own.loadClass(name);
				}
			};
		}
		return assetLoader;
	}
}
