// Stand-in for the red-packet rain's result (rain.RainResult; not rebuilt): a plain stand-in, the
// packet that was caught.
package rain

class RainResult(val item: RainItem)
