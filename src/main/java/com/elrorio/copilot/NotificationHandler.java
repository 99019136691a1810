/*
 * Passes service start requests to at most one registered listener, which chooses between
 * foreground and background handling. All public methods are static and synchronized on the class,
 * so registering, unregistering and dispatch do not interleave. A request made with no listener is
 * dropped. The int overloads map an ordinal to a ServiceRequestType through ALKEnum and then take
 * the enum path.
 */
package com.elrorio.copilot;

import com.elrorio.copilot.util.ALKEnum;

public class NotificationHandler
{
   public enum ServiceRequestType
   {
      DOWNLOAD,
      PATCHING,
      NMEA,
      LOCATION,
      UNKNOWN
   }

   public interface NotificationListener
   {
      public void onStartForeground(ServiceRequestType type);
      public void onStartBackground(ServiceRequestType type);
   }
   
   /**
    * Registering replaces any earlier listener.
    */
   private static NotificationListener mListener = null;
   
   public synchronized static void registerListener(NotificationListener listener)
   {
      mListener = listener;
   }

   public synchronized static void unregisterListener()
   {
      mListener = null;
   }
   
   public synchronized static void startForeground(ServiceRequestType type)
   {
      if(mListener != null)
      {
         mListener.onStartForeground(type);
      }
   }

   public synchronized static void startBackground(ServiceRequestType type)
   {
      if(mListener != null)
      {
         mListener.onStartBackground(type);
      }
   }

   private static void startForeground(int typeOrdinal)
   {
      startForeground(ALKEnum.toEnum(ServiceRequestType.class, typeOrdinal));
   }
   
   private static void startBackground(int typeOrdinal)
   {
      startBackground(ALKEnum.toEnum(ServiceRequestType.class, typeOrdinal));
   }
}
