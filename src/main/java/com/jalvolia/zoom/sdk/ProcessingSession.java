/*
 * Runs a single shared session that passes frames one at a time to NativeBridge on a single-thread
 * executor and turns the results into listener callbacks posted to the activity's UI thread. Light
 * mode (startLightMode, status PRE_SESSION) reports readiness and expression feedback to
 * SessionUiListeners; a full session (startZoomSession, status PROCESSING) reads a processing
 * state and feedback and reports to ZoomListeners. The status field, guarded by lock, decides
 * which frames are accepted and runs from the start states through WAITING_TO_FINISH to FINISHED,
 * while a timer task times out processing that runs too long. Callers get the instance, call a
 * start method, push frames through processFrame, then end with a finish method or destroy.
 */
package com.jalvolia.zoom.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

final class ProcessingSession {
   static volatile String sessionId = "";
   static volatile String transactionId = "";
   /**
    * The hang check compares this against elapsed milliseconds, so a timeoutSeconds of 20 gives
    * 30000 ms.
    */
   static final long hangTimeout = ZoomInitializer.timeoutSeconds * 1500;
   private static ProcessingSession instance;
   /**
    * startLightMode sets this to DETECTING_LIGHT_MODE; refreshUi and the light-mode frame task
    * branch on it.
    */
   public SessionStage sessionState;
   /**
    * Counts frames that passed the task's status check since the last start method; both start
    * methods reset it to 0.
    */
   int frameCount;
   /**
    * Guards status; it is a separate monitor from the instance monitor that the synchronized
    * methods take and from the timer monitor that guards hangCheckTask.
    */
   final Object lock;
   /**
    * Set by the first processFrame call after cancelHangCheck clears it; the hang check measures
    * elapsed time from here.
    */
   Date processingStartTime;
   boolean lightModeActive;
   /**
    * Makes onReady fire once per startLightMode; refreshUi clears it when it posts onReady.
    */
   boolean zoomStartPending;
   /**
    * One permit, paired with frameInFlight, so at most one frame is queued or running and later
    * frames are dropped until the finally block releases both.
    */
   Semaphore frameSemaphore;
   boolean frameInFlight;
   FeedbackState result;
   FeedbackMessageState expressionResult;
   ProcessingState processingState;
   SessionStatus status;
   /**
    * Held weakly; once the activity is collected, refreshUi and notifyProcessingComplete post
    * nothing.
    */
   private final WeakReference<Activity> activityRef;
   private final Timer timer;
   private TimerTask hangCheckTask;
   /**
    * Listeners are held weakly, so a listener with no other strong reference stops receiving
    * callbacks.
    */
   private ArrayList<WeakReference<SessionUiListener>> uiListeners;
   private ArrayList<WeakReference<ZoomListener>> zoomListeners;
   /**
    * Stores the caller's array reference, not a copy, for every frame, including frames that are
    * dropped.
    */
   private FrameData lastFrame;
   /**
    * A single thread keeps frames in arrival order; stop shuts it down and later submissions are
    * rejected.
    */
   private ExecutorService executor;

   private ProcessingSession(Activity activity) {
      this.status = SessionStatus.NOT_STARTED;
      this.lock = new Object();
      this.timer = new Timer();
      this.hangCheckTask = null;
      this.processingStartTime = null;
      this.lightModeActive = false;
      this.zoomStartPending = true;
      this.frameSemaphore = new Semaphore(1);
      this.frameInFlight = false;
      this.activityRef = new WeakReference<>(activity);
      this.executor = Executors.newSingleThreadExecutor();
      this.uiListeners = new ArrayList<>(2);
      this.zoomListeners = new ArrayList<>(2);
      // A null transactionId makes the next generateTransactionId create a fresh UUID.
      transactionId = null;
   }

   /**
    * Native preloading happens only while no instance exists.
    */
   static synchronized void preload() {
      if (instance == null) {
         NativeBridge.preload();
      }
   }

   /**
    * Called from the executor thread, so it posts to the UI thread instead of calling listeners
    * directly. DETECTING_LIGHT_MODE posts nothing, READY_TO_START_ZOOM_SESSION posts onReady once
    * per zoomStartPending, and any other stage posts the expression result.
    */
   final synchronized void refreshUi() {
      final Activity activity = this.activityRef.get();
      if (activity != null) {
         if (this.sessionState == SessionStage.DETECTING_LIGHT_MODE) {
            return;
         }

         if (this.sessionState == SessionStage.READY_TO_START_ZOOM_SESSION) {
            if (!this.zoomStartPending) {
               return;
            }

            this.zoomStartPending = false;
            activity.runOnUiThread(new Runnable() {
               public final void run() {
                  ProcessingSession.this.notifyZoomReady();
               }
            });
         } else {
            activity.runOnUiThread(new Runnable() {
               public final void run() {
                  ProcessingSession.this.notifyExpression();
               }
            });
         }
      }

   }

   final synchronized void notifyZoomReady() {
      // Iterates a copy, so a listener can remove itself during the callback without disturbing
      // the loop.
      for(SessionUiListener listener : this.getUiListeners()) {
         listener.onReady();
      }

   }

   final synchronized void notifyExpression() {
      for(SessionUiListener listener : this.getUiListeners()) {
         listener.onExpressionResult(this.expressionResult);
      }

   }

   /**
    * STILL_COMPUTING posts nothing. TIMED_OUT, FAILURE and SUCCESS post onTimeout, onFailure and
    * onSuccess. Any other state, such as ZOOM_CLOSE or ZOOM_FAR, posts onProgress.
    */
   final synchronized void notifyProcessingComplete() {
      final Activity activity = this.activityRef.get();
      if (activity != null) {
         if (this.processingState == ProcessingState.PROCESSING_COMPLETE_STILL_COMPUTING) {
            return;
         }

         if (this.processingState == ProcessingState.PROCESSING_COMPLETE_TIMED_OUT) {
            activity.runOnUiThread(new Runnable() {
               public final void run() {
                  ProcessingSession.this.notifyTimeout();
               }
            });
         } else if (this.processingState == ProcessingState.PROCESSING_COMPLETE_FAILURE) {
            activity.runOnUiThread(new Runnable() {
               public final void run() {
                  ProcessingSession.this.notifyFailure();
               }
            });
         } else if (this.processingState == ProcessingState.PROCESSING_COMPLETE_SUCCESS) {
            activity.runOnUiThread(new Runnable() {
               public final void run() {
                  ProcessingSession.this.notifySuccess();
               }
            });
         } else {
            activity.runOnUiThread(new Runnable() {
               public final void run() {
                  ProcessingSession.this.notifyProgress();
               }
            });
         }
      }

   }

   final synchronized void notifyTimeout() {
      for(ZoomListener listener : this.getZoomListeners()) {
         listener.onTimeout();
      }

   }

   final synchronized void notifyFailure() {
      for(ZoomListener listener : this.getZoomListeners()) {
         listener.onFailure();
      }

   }

   final synchronized void notifySuccess() {
      for(ZoomListener listener : this.getZoomListeners()) {
         listener.onSuccess();
      }

   }

   final synchronized void notifyProgress() {
      for(ZoomListener listener : this.getZoomListeners()) {
         // The fields are read when the UI thread runs this, so a frame processed after the post
         // can supply newer values.
         listener.onProgress(this.processingState, this.result);
      }

   }

   /**
    * Copies the live referents and skips cleared references; cleared entries stay in uiListeners
    * until removed.
    */
   private synchronized List<SessionUiListener> getUiListeners() {
      ArrayList<SessionUiListener> listeners = new ArrayList<>(this.uiListeners.size());
      Iterator<WeakReference<SessionUiListener>> iterator = this.uiListeners.iterator();

      while(true) {
         SessionUiListener listener;
         do {
            if (!iterator.hasNext()) {
               return listeners;
            }

            WeakReference<SessionUiListener> reference = iterator.next();
            listener = reference.get();
         } while(listener == null);
         listeners.add(listener);
      }
   }

   /**
    * Same snapshot rule as getUiListeners, applied to the ZoomListener list.
    */
   private synchronized List<ZoomListener> getZoomListeners() {
      ArrayList<ZoomListener> listeners = new ArrayList<>(this.zoomListeners.size());
      Iterator<WeakReference<ZoomListener>> iterator = this.zoomListeners.iterator();

      while(true) {
         ZoomListener listener;
         do {
            if (!iterator.hasNext()) {
               return listeners;
            }

            WeakReference<ZoomListener> reference = iterator.next();
            listener = reference.get();
         } while(listener == null);
         listeners.add(listener);
      }
   }

   /**
    * Only the first call creates the instance and initializes the native side with its activity;
    * later calls ignore the argument and keep the first activity reference.
    */
   static synchronized ProcessingSession getInstance(Activity activity) throws ZoomException {
      if (instance == null) {
         instance = new ProcessingSession(activity);
         NativeBridge.initialize(activity, false);
      }

      return instance;
   }

   /**
    * stop shuts the executor down first, so the wait below covers at most the frame already
    * running. The hang-check timer's thread ends with the instance, which is cleared even after a
    * timeout or an interrupt.
    */
   static synchronized void destroy() {
      if (instance != null) {
         ProcessingSession session = instance;
         // stop moves PRE_SESSION or PROCESSING to WAITING_TO_FINISH, so the finishSession that
         // follows sees WAITING_TO_FINISH and calls NativeBridge.a(true).
         session.stop();
         session.finishSession(true);
         session.timer.cancel();
         try {
            if (!session.executor.awaitTermination(2L, TimeUnit.SECONDS)) {
               Log.e("PhoenixHandler", "Unhandled error: Timeout while waiting for phoenix processing to stop.");
            }
         } catch (InterruptedException e) {
         }
         instance = null;
      }

   }

   /**
    * Null or any non-empty id is replaced with a new UUID; an empty id is kept unchanged on every
    * later call.
    */
   private static void generateTransactionId() {
      if (transactionId == null) {
         transactionId = UUID.randomUUID().toString();
      } else {
         if (transactionId.equals("")) {
            return;
         }

         transactionId = UUID.randomUUID().toString();
      }

   }

   static void newSessionId() {
      sessionId = UUID.randomUUID().toString();
   }

   /**
    * Status changes only from PRE_SESSION or PROCESSING. After the shutdown, processFrame's
    * submissions take the RejectedExecutionException path, which releases the frame permit.
    */
   final void stop() {
      synchronized(this.lock) {
         if (this.status == SessionStatus.PRE_SESSION || this.status == SessionStatus.PROCESSING) {
            this.status = SessionStatus.WAITING_TO_FINISH;
         }
      }

      this.cancelHangCheck();
      this.uiListeners.clear();
      this.zoomListeners.clear();
      this.executor.shutdown();
   }

   /**
    * Clearing the start time makes the next processed frame restart the hang clock.
    */
   private void cancelHangCheck() {
      synchronized(this.timer) {
         this.processingStartTime = null;
         if (this.hangCheckTask != null) {
            this.hangCheckTask.cancel();
            this.hangCheckTask = null;
         }

      }
   }

   /**
    * Matches by identity and removes every matching entry, so a listener added twice is removed in
    * full; a null argument removes cleared references.
    */
   final synchronized void removeUiListener(SessionUiListener listener) {
      Iterator<WeakReference<SessionUiListener>> iterator = this.uiListeners.iterator();

      while(true) {
         WeakReference<SessionUiListener> reference;
         do {
            if (!iterator.hasNext()) {
               return;
            }

            reference = iterator.next();
         } while(reference.get() != listener);
         iterator.remove();
      }
   }

   final synchronized void addUiListener(SessionUiListener listener) {
      // No duplicate check, so adding the same listener twice gives two callbacks per event.
      this.uiListeners.add(new WeakReference<>(listener));
   }

   final void processFrame(final byte[] imageData, final int offset, final int length, final int flags, final Boolean mirrored) {
      this.lastFrame = new FrameData(imageData, offset, length);
      // Timing starts at the first frame after a cancel, whether or not that frame is processed.
      if (this.processingStartTime == null) {
         this.processingStartTime = new Date();
      }

      if (this.canProcessFrame()) {
         // Both gates are needed: canProcessFrame checks status and the in-flight flag, and
         // tryAcquire stops two callers that pass that check together from both submitting.
         if (this.frameSemaphore.tryAcquire()) {
            this.frameInFlight = true;

            try {
               this.executor.execute(new Runnable() {
                  public final void run() {
                     try {
                        // Captured once so the mode cannot change halfway through this frame.
                        boolean lightMode = lightModeActive;
                        if (lightMode) {
                           synchronized (lock) {
                              // Light-mode frames run only while the session is still PRE_SESSION,
                              // because status may have changed between submission and this run.
                              if (status != SessionStatus.PRE_SESSION) {
                                 return;
                              }
                           }
                        } else {
                           synchronized (lock) {
                              SessionStatus localStatus = status;
                              if (localStatus == SessionStatus.FINISHED
                                      || localStatus == SessionStatus.WAITING_TO_FINISH
                                      || localStatus == SessionStatus.MID_ENROLLMENT) {
                                 return;
                              }
                           }
                        }

                        // the first few frames are skipped
                        ++frameCount;
                        // With frameCount starting at 0, frames 1 to 3 return here and frame 4 is
                        // the first one sent to the native side.
                        if (frameCount < 4) {
                           return;
                        }

                        if (lightMode) {
                           NativeBridge.f(imageData, mirrored, offset, length, flags, true);
                           if (sessionState == SessionStage.DETECTING_FACE_EXPRESSION) {
                              expressionResult = NativeBridge.getFaceMessage();
                           }
                           // Once onReady has been posted, zoomStartPending is false, so later
                           // expression results are no longer pushed to the UI from here.
                           if (zoomStartPending) {
                              refreshUi();
                           }
                        } else {
                           NativeBridge.f(imageData, mirrored, offset, length, flags, false);
                           // These fields are then read by notifyProcessingComplete and by the
                           // UI-thread callbacks it posts.
                           processingState = NativeBridge.readLevel();
                           result = NativeBridge.readPhase();
                           // isComplete leaves out TIMED_OUT, so the next check adds it. A session
                           // finished meanwhile (hang check, finishSession) stays FINISHED.
                           if (processingState.isComplete()) {
                              synchronized (lock) {
                                 if (status != SessionStatus.FINISHED) status = SessionStatus.WAITING_TO_FINISH;
                              }
                           }
                           ProcessingState localState = processingState;
                           if (localState == ProcessingState.PROCESSING_COMPLETE_TIMED_OUT
                                   || localState == ProcessingState.PROCESSING_COMPLETE_FAILURE
                                   || localState == ProcessingState.PROCESSING_COMPLETE_SUCCESS) {
                              synchronized (lock) {
                                 if (status != SessionStatus.FINISHED) status = SessionStatus.WAITING_TO_FINISH;
                              }
                           }
                           // Runs for every full-mode frame; notifyProcessingComplete decides
                           // which callback, if any, is posted.
                           notifyProcessingComplete();
                        }
                     } catch (Throwable error) {
                        // Any Throwable is printed and swallowed, so the finally block still frees
                        // the permit and later frames can run.
                        error.printStackTrace();
                     } finally {
                        frameInFlight = false;
                        frameSemaphore.release();
                     }
                  }
               });
            } catch (RejectedExecutionException e) {
               this.frameInFlight = false;
               this.frameSemaphore.release();
            }

         }
      }
   }

   final boolean canProcessFrame() {
      boolean canProcess = false;
      synchronized(this.lock) {
         // Accepts frames in PRE_SESSION, PROCESSING or MID_ENROLLMENT, and only when no frame is
         // in flight.
         if ((this.status == SessionStatus.PRE_SESSION || this.status == SessionStatus.PROCESSING || this.status == SessionStatus.MID_ENROLLMENT) && !this.frameInFlight) {
            canProcess = true;
         }

         return canProcess;
      }
   }

   /**
    * Null until the first processFrame call.
    */
   final FrameData getLastFrame() {
      return this.lastFrame;
   }

   final synchronized void addZoomListener(ZoomListener listener) {
      this.zoomListeners.add(new WeakReference<>(listener));
   }

   final synchronized void removeZoomListener(ZoomListener listener) {
      Iterator<WeakReference<ZoomListener>> iterator = this.zoomListeners.iterator();

      while(true) {
         WeakReference<ZoomListener> reference;
         do {
            if (!iterator.hasNext()) {
               return;
            }

            reference = iterator.next();
         } while(reference.get() != listener);
         iterator.remove();
      }
   }

   /**
    * Acts only from PROCESSING or WAITING_TO_FINISH, so a second call sees FINISHED and skips
    * NativeBridge.a. The hang check is cancelled in every case.
    */
   final synchronized void finishSession(boolean aborted) {
      int finished = 0;
      synchronized(this.lock) {
         if (this.status == SessionStatus.PROCESSING || this.status == SessionStatus.WAITING_TO_FINISH) {
            this.status = SessionStatus.FINISHED;
            finished = 1;
         }
      }

      this.cancelHangCheck();
      if (finished != 0) {
         NativeBridge.a(aborted);
      }

   }

   /**
    * Unlike finishSession, this also accepts PRE_SESSION and leaves the hang check running.
    */
   final synchronized void finishLightModeSession() {
      int finished = 0;
      synchronized(this.lock) {
         if (this.status == SessionStatus.PRE_SESSION || this.status == SessionStatus.PROCESSING || this.status == SessionStatus.WAITING_TO_FINISH) {
            this.status = SessionStatus.FINISHED;
            finished = 1;
         }
      }

      if (finished != 0) {
         NativeBridge.e(true);
      }

   }

   /**
    * NOT_STARTED, PRE_SESSION and FINISHED start only if NativeBridge.canStartSession allows it;
    * MID_ENROLLMENT and WAITING_TO_FINISH resume the native session. A call while PROCESSING
    * matches no case: status stays, the hang check is rescheduled and true is returned.
    */
   final synchronized boolean startZoomSession(final Context context) {
      this.frameCount = 0;
      this.lightModeActive = false;
      switch(this.status) {
      case PRE_SESSION:
      case NOT_STARTED:
      case FINISHED:
         if (!NativeBridge.canStartSession()) {
            return false;
         }

         this.status = SessionStatus.PROCESSING;
         if (ZoomApiClient.isWifiConnected(context)) {
            NativeBridge.applyWifiPolicy();
         }

         if (Code.isEnabled(context)) {
            NativeBridge.applyDeviceLicense();
         }

         generateTransactionId();
         break;
      case MID_ENROLLMENT:
         NativeBridge.resumeSession();
         this.status = SessionStatus.PROCESSING;
         generateTransactionId();
         break;
      case WAITING_TO_FINISH:
         NativeBridge.resumeSession();
         this.status = SessionStatus.PROCESSING;
         generateTransactionId();
      }

      // Holding the timer monitor keeps the cancel and the new task assignment together with
      // respect to other cancelHangCheck calls.
      synchronized(this.timer) {
         this.cancelHangCheck();
         // periodically times out processing that has run longer than hangTimeout
         this.hangCheckTask = new TimerTask() {
            public final void run() {
               synchronized(lock) {
                  SessionStatus localStatus = status;
                  // Returns early for FINISHED, WAITING_TO_FINISH and MID_ENROLLMENT; NOT_STARTED,
                  // PRE_SESSION and PROCESSING fall through to the time check.
                  checkState: {
                     boolean inSession = false;
                     if (localStatus != SessionStatus.FINISHED) {
                        if (localStatus != SessionStatus.WAITING_TO_FINISH) {
                           inSession = localStatus == SessionStatus.MID_ENROLLMENT;
                        } else {
                           inSession = true;
                        }

                        if (!inSession) {
                           break checkState;
                        }
                     }

                     return;
                  }
               }

               // A null start time means no frame has arrived since the last cancel, so there is
               // nothing to time. It is read once, as a cancel may clear it meanwhile.
               Date startTime = processingStartTime;
               if (startTime != null) {
                  long timeSpent = (new Date()).getTime() - startTime.getTime();
                  if (timeSpent > ProcessingSession.hangTimeout) {
                     CrashReporter.report(new Throwable("Phoenix hang was detected"));
                     // finishSession runs before the state is set, so native finishing has
                     // happened when notifyProcessingComplete posts onTimeout.
                     finishSession(false);
                     processingState = ProcessingState.PROCESSING_COMPLETE_TIMED_OUT;
                     notifyProcessingComplete();
                  }
               }
            }
         };
         // Repeats every 10000 ms until cancelHangCheck cancels the task.
         this.timer.scheduleAtFixedRate(this.hangCheckTask, ZoomInitializer.timeoutSeconds, 10000L);
      }

      // Native session details are set again after every successful start, including resumes.
      NativeBridge.setTransactionId(transactionId);
      NativeBridge.setDeviceId(ZoomApiClient.getDeviceId(context));
      NativeBridge.setNativeTag(NativeBridge.nativeTag);
      NativeBridge.setPackageName(context.getPackageName());
      NativeBridge.setVersion("8.2.0");
      NativeBridge.setStatusCounts(SessionHistory.getStatusCounts());
      return true;
   }

   /**
    * NOT_STARTED and FINISHED move to PRE_SESSION if NativeBridge.canStartLightMode allows it, and
    * active states return false. PROCESSING hits default and returns true with status unchanged.
    * The fields set above stay changed even when false is returned.
    */
   final synchronized boolean startLightMode(Context context) {
      this.frameCount = 0;
      this.lightModeActive = true;
      this.zoomStartPending = true;
      this.sessionState = SessionStage.DETECTING_LIGHT_MODE;
      switch(this.status) {
      case NOT_STARTED:
      case FINISHED:
         if (!NativeBridge.canStartLightMode()) {
            return false;
         }

         this.status = SessionStatus.PRE_SESSION;
         if (ZoomApiClient.isWifiConnected(context)) {
            NativeBridge.applyWifiPolicy();
         }

         if (Code.isEnabled(context)) {
            NativeBridge.applyDeviceLicense();
         }

         generateTransactionId();
         break;
      case MID_ENROLLMENT:
      case WAITING_TO_FINISH:
      case PRE_SESSION:
         return false;
      default:
         break;
      }

      return true;
   }

}
