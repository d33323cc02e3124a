/*
 * Package object for the input package; it declares no members.
 */
package com.zalrovio.specgine

package object input {

}
