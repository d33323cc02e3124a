/*
 * Plays slides in order. Only the head slide is processed and rendered, and once it finishes it is
 * disposed and dropped so the next one takes over. Setup, resize and asset-manager changes reach
 * every slide still queued.
 */
package com.zalrovio.specgine.states

import com.zalrovio.specgine.assets.{AbstractAssetManager, AssetManagerUser}

class SlideDeck(slides: Slide*) extends AssetManagerUser
{
    private var toPlay = slides.toList

    override def assetManager_=(manager: AbstractAssetManager) =
    {
        super.assetManager_=(manager)
        for (s <- toPlay) s.assetManager_=(manager)
    }

    /**
     * An empty deck counts as breakable; otherwise the current slide decides.
     */
    def breakable = toPlay.isEmpty || toPlay.head.breakable

    def isEmpty = toPlay.isEmpty

    def process(dt: Float) =
        if (toPlay.nonEmpty)
        {
            toPlay.head.process(dt)
            if (toPlay.head.isFinished)
            {
                toPlay.head.doDispose()
                toPlay = toPlay.tail
            }
        }

    def render(alpha: Float) =
        if (toPlay.nonEmpty)
            toPlay.head.render(alpha)

    def resize(x: Int, y: Int) =
        for (s <- toPlay) s.resize(x, y)

    def doInitialize() =
        for (s <- toPlay) s.doInitialize()

    def doCreate() =
        for (s <- toPlay) s.doCreate()

    def doDispose() =
    {
        for (s <- toPlay) s.doDispose()
        // Emptying the list keeps later process and render calls away from disposed slides.
        toPlay = Nil
        disposeAssets()
    }
}
