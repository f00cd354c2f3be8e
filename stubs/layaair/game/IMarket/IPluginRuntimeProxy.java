// Stand-in for the LayaAir engine's runtime proxy interface; nothing calls into it here.
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
