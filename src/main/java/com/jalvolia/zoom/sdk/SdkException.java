/*
 * Unchecked exception for SDK errors. The cause-only constructor copies the cause's message, so
 * that cause must not be null.
 */
package com.jalvolia.zoom.sdk;

final class SdkException extends RuntimeException
{
   SdkException(final String message)
   {
     // instantiate Exception
     super(message);
   }

   SdkException(final String message, final Throwable cause)
  {
    // instantiate Exception
    super(message, cause);
  }

  SdkException(final Throwable cause)
  {
    // instantiate Exception
    super(cause.getMessage(), cause);
  }
}
