package com.zalrovio.specgine.states.gdx

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.graphics.{GL20, Texture}
import com.badlogic.gdx.graphics.g2d.SpriteBatch
import com.badlogic.gdx.math.Matrix4
import com.zalrovio.specgine.assets.gdx.{PixmapAsset, TextureAsset}
import com.zalrovio.specgine.assets.{AssetDescriptor, GuessAsset}
import com.zalrovio.specgine.core.ZalrovioException
import com.zalrovio.specgine.states.Slide

/**
 * This is a sample Slide implementation showing given image on whole screen
 * @param imageName name of an image to show
 * @param time time of showing image in seconds, not including fadeIn and fadeOut time
 * @param isBreakable whether Slide can be skipped
 * @param width custom width of image (in 0..1 range)
 * @param height custom height of image (in 0..1 range)
 * @param fadeIn time of fading into image
 * @param fadeOut time of fading from image
 * @param descriptor asset descriptor of image
 */
class ImageSlide(imageName: String,
                 time: Float = 3.0f,
                 isBreakable: Boolean = true,
                 width: Option[Float] = None,
                 height: Option[Float] = None,
                 fadeIn: Float = 1.0f,
                 fadeOut: Float = 1.0f,
                 descriptor: AssetDescriptor = GuessAsset) extends Slide {
  private var image: Option[Texture] = None
  private var batch: Option[SpriteBatch] = None
  private val viewMatrix = new Matrix4
  private var (screenWidth, screenHeight, imageWidth, imageHeight) = (.0f, .0f, .0f, .0f)
  private var ownsImage = false
  private var (t, oldt): (Float, Float) = (.0f, .0f)

  /**
   * True only once time passes the full fade-in, show and fade-out span.
   */
  def isFinished = t > duration

  def breakable: Boolean = isBreakable

  def duration: Float = time + fadeIn + fadeOut

  def initialize() = {
    loadAsset(imageName, descriptor)      // load image
    batch = Some(new SpriteBatch)         // prepare SpriteBatch
  }

  def create() = {
    Gdx.gl20.glClearColor(0, 0, 0, 0)    // set clear color to black

    // unpack image (if it was TextureAsset we get straight image, otherwise we need to convert Pixmap to Texture)
    getAsset(imageName) match {
      case Some(t: TextureAsset) =>
        image = Some(t.self)
        imageWidth = image.get.getWidth
        imageHeight = image.get.getHeight
      case Some(p: PixmapAsset) =>
        // Only a texture built here from a Pixmap is owned by this slide and disposed by it. A
        // TextureAsset texture is never disposed here.
        ownsImage = true
        image = Some(new Texture(p.self))
        imageWidth = image.get.getWidth
        imageHeight = image.get.getHeight
      case _ =>
        throw new ZalrovioException("Unsupported resource type, you should create your own Slide implementation.")
    }
  }

  def process(dt: Float) = {
    oldt = t
    t += dt
  }

  def render(alpha: Float) = {
    // Blends the last two ticks, e.g. oldt=1, t=1.5, alpha=0.5 gives 1.25.
    val now = t * alpha + oldt * (1 - alpha)

    Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT)    // clear screen

    batch.get.begin()
    // Full brightness between the fades.
    batch.get.setColor(1, 1, 1, 1)
    if (now < fadeIn) {
      batch.get.setColor(1, 1, 1, now / fadeIn)
    } 
    // Fade-out alpha, e.g. time=3, fadeIn=1, fadeOut=1, now=4.5 gives 1-(0.5)/1 = 0.5.
    if (now > fadeIn + time) {
      batch.get.setColor(1, 1, 1, 1 - (now - time - fadeIn) / fadeOut)
    }
    // Centres the image on the screen.
    batch.get.draw(image.get, (screenWidth - imageWidth) / 2, (screenHeight - imageHeight) / 2, imageWidth, imageHeight)
    batch.get.end()
  }

  /**
   * Remember to dispose every unmanaged resource
   */
  def dispose() = {
    if (ownsImage) {
      image.get.dispose()
      image = None    // Ensure that texture won't be disposed twice
      ownsImage = false
    }
    batch.get.dispose()
  }

  /**
   * Called when the size of parent window changed, for example: when window is resized at desktop applications.
   */
  def resize(x: Int, y: Int) = {
    val (xf, yf) = (x.toFloat, y.toFloat)
    // image.get fails until create has assigned image.
    val (imW, imH) = (image.get.getWidth, image.get.getHeight)

    val (iw, ih) = (width, height) match {
      case (Some(w), Some(h)) => (w * x.toFloat, h * y.toFloat)
      case (None, None) =>
        // image should be as large as possible, but not larger than screen
        val scale = math.max(math.max(imW / xf, imH / yf), 1)
        (imW / scale, imH / scale)
      case (Some(w), None) =>
        // Height follows the image aspect ratio, then both sides shrink if that overflows the
        // screen height.
        val h = w * x.toFloat * imH / imW
        val scale = math.max(h / y.toFloat, 1)
        (w * x.toFloat / scale, h / scale)
      case (None, Some(h)) =>
        val w = h * y.toFloat * imW / imH
        val scale = math.max(w / x.toFloat, 1)
        (w / scale, h * y.toFloat / scale)
    }
    imageWidth = iw
    imageHeight = ih
    screenWidth = x
    screenHeight = y

    // Draw coordinates become screen pixels, so they match the centring maths above.
    viewMatrix.setToOrtho2D(0, 0, screenWidth, screenHeight)
    batch.get.setProjectionMatrix(viewMatrix)
  }
}
