/*
 * Declares an empty package object for the assets package, adding no shared members.
 */
package com.zalrovio.specgine

package object assets {

}
