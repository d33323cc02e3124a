/*
 * Declares a slide's lifecycle of setup, per-frame process and render, resize and teardown, with
 * do-prefixed wrappers for callers to invoke.
 */
package com.zalrovio.specgine.states

import com.zalrovio.specgine.assets.AssetManagerUser
import com.zalrovio.specgine.core.GetSetUser

trait Slide extends AssetManagerUser with GetSetUser
{
    def breakable: Boolean
    def duration: Float
    def isFinished: Boolean

    def initialize(): Unit
    def doInitialize() = initialize()

    def create(): Unit
    def doCreate() = create()

    def dispose(): Unit
    def doDispose() =
    {
        // The slide's own cleanup runs before its assets are released.
        dispose()
        disposeAssets()
    }

    def process(dt: Float): Unit

    def render(alpha: Float): Unit

    def resize(x: Int, y: Int): Unit
}
