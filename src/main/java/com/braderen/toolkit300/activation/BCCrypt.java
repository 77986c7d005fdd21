package com.braderen.toolkit300.activation;

import java.io.FileInputStream;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * BCCrypt Crypt implementation using BouncyCastle Class
 *
 * encrypt() returns a List of encrypted Strings, as strings longer than
 * the supported length are encrypted in parts.
 */
public class BCCrypt implements ICrypt 
{
  /**
   * Each part must fit in one RSA block for the key in use, since crypt hands a whole part to a
   * single doFinal.
   */
  private int MAX_SUPPORTED_LENGTH = 100;
  public static final int PUBLIC_KEY = 0;
  public static final int PRIVATE_KEY = 1;
  
  /**
   * Holds PUBLIC_KEY (0) or PRIVATE_KEY (1); getKey yields null for any other value.
   */
  protected int itsKeyType;
  private String ALGO = "RSA";
  /**
   * Provider name under which addProvider registers BouncyCastle; KeyFactory and Cipher look the
   * provider up by this name.
   */
  private String PROVIDER = "BC";
  public String itsFileName;

  /**
  * Constructor
  * @param theKeyFile, the name of the file from where key is to be fetched
  *        theKeyType, PUBLIC_KEY or PRIVATE_KEY
  */
  public BCCrypt(String theKeyFile, int theKeyType)
  {
    try
    {
      itsFileName = theKeyFile;
      itsKeyType = theKeyType;
      // Registers the provider on every construction; Security.addProvider leaves an already
      // installed provider in place and returns -1. The key file is read only later, on each crypt
      // call.
      addProvider();
    }
    catch(Exception theExcp)
    {
      theExcp.printStackTrace();
    }
  }

  /**
  * @param theStringForDecryption Encrypted string that need to be decrypted
  * @return Decrypted string
  */
  public String decrypt(String theStringForDecryption)
  { 
    // Stays null when parsing or decryption fails, so callers must check for null.
    String aDecryptedStr = null;
    try
    {
      // Input is the space-separated signed byte text that encrypt produces for one part.
      byte[] aDecryptedByteArr = crypt(Cipher.DECRYPT_MODE, StringToBin(theStringForDecryption));
      // Uses the platform default charset, as encrypt's getBytes does, so both ends must share it.
      aDecryptedStr = new String(aDecryptedByteArr);
    }
    catch(Exception theExcp)
    {
      theExcp.printStackTrace();
    }
    return aDecryptedStr;
  }

  /**
   * Encrypts the string, part by part if it is longer than the supported length
   * @param theStringForEncyption string to be encrypted
   * @return List of encrypted strings, one per part
   */
  public List encrypt(String theStringForEncyption)
  {
    List anEncStrList = new ArrayList();
    // Example: 250 chars gives three parts of 100, 100 and 50 chars, each encrypted and returned
    // separately, in order.
    String[] aStrForEncArr = getStringInParts(theStringForEncyption);
    try
    {
      // A failure stops the loop and returns the parts encrypted so far, so the list may be short
      // or empty.
      for(int i=0; i < aStrForEncArr.length; i++){
        byte[] anEncryptedByteArr = crypt(Cipher.ENCRYPT_MODE, aStrForEncArr[i].getBytes());
        String anEncryptedStr = binaryToStr(anEncryptedByteArr);
        anEncStrList.add(anEncryptedStr);
      }
    }
    catch(Exception theExcp)
    {
      theExcp.printStackTrace();
    }
    return anEncStrList;
  }

  /************************************************************************
    Description: Returns the string in parts if the string length is > supported length
  *************************************************************************/
  private String[] getStringInParts(String theStr)
  {
    int aStringLen = theStr.length();
    int aMaxObjects = 1;
    String[] aStringArr = null;
    if(theStr.length() > MAX_SUPPORTED_LENGTH){
      // Integer division; the extra slot below holds the remainder.
      aMaxObjects = aStringLen / MAX_SUPPORTED_LENGTH;
      aStringArr = new String[aMaxObjects + 1];
      int aStartIndex = 0;
      int aEndIndex = Math.min(MAX_SUPPORTED_LENGTH, aStringLen);
      for(int i=0; i < aStringArr.length; i++){
        aStringArr[i] = theStr.substring(aStartIndex,aEndIndex);
        // Both indices are clamped to the string length so the last substring call stays in range.
        aStartIndex = Math.min((aStartIndex + MAX_SUPPORTED_LENGTH),aStringLen);
        aEndIndex = Math.min((aEndIndex + MAX_SUPPORTED_LENGTH),aStringLen);
      }
    }
    else{
      aStringArr = new String[1];
      aStringArr[0] = theStr;
    }
    return aStringArr;
  }
  
  /**
  * Aim- To add the provider for encryption & decryption 
  */
  private void addProvider() throws Exception
  {
    Provider provider = new BouncyCastleProvider();
    Security.addProvider(provider); 
  }

  /**
  * Aim - To obtain the public key from the key file
  */
  private PublicKey getPublicKey() throws Exception
  {
    KeyFactory keyFactory = null;
    X509EncodedKeySpec itsPubKeySpec = null; 
    try
    {
      FileInputStream keyfis;
      keyfis = new FileInputStream(itsFileName);
      // The file must hold a DER-encoded X.509 SubjectPublicKeyInfo structure.
      byte[] encKey = new byte[keyfis.available()];  
      keyfis.read(encKey);
      keyfis.close();
      itsPubKeySpec = new X509EncodedKeySpec(encKey);
      keyFactory = KeyFactory.getInstance(ALGO, PROVIDER);
    }
    catch(Exception theExcp)
    {
      theExcp.printStackTrace();
    }
    return keyFactory.generatePublic(itsPubKeySpec);
  }
    
  /**
  * Aim- To obtain the private key from the key file
  */
  private PrivateKey getPrivateKey() throws Exception
  {
    FileInputStream keyfis = new FileInputStream(itsFileName);
    byte[] encKey = new byte[keyfis.available()];  
    keyfis.read(encKey);
    keyfis.close();
    // The file must hold a DER-encoded PKCS#8 private key.
    PKCS8EncodedKeySpec prKeySpec = new PKCS8EncodedKeySpec(encKey);
    KeyFactory keyFactory = KeyFactory.getInstance(ALGO, PROVIDER);
    PrivateKey aPvtKey = keyFactory.generatePrivate(prKeySpec);
    return aPvtKey;
  }
  
  /**
  * Aim: To return the key
  * @param theKeyType, PUBLIC_KEY or PRIVATE_KEY
   */
  private Key getKey(int theKeyType) 
  {
    try
    {
      // Exceptions from reading or decoding the key are printed and give a null key.
      if (theKeyType == PUBLIC_KEY) 
      {
        return getPublicKey(); 
      }
      else if (theKeyType == PRIVATE_KEY) 
      {
        return getPrivateKey(); 
      }
      else
      {
        return null;
      }
    }
    catch(Exception theExcp)
    {
      theExcp.printStackTrace();
      return null;
    }
  }
  
  /**
  * Aim: To actually carry out encryption/decryption using Bouncy Castle provider
  * @param theMode, 1 for ENCRYPTION, 2 for DECRYPTION
   */
  private byte[] crypt(int theMode, byte[] theInStr) throws Exception
  {
    Cipher c = Cipher.getInstance(ALGO, PROVIDER);
    // The key is read from itsFileName on every call, so a changed file takes effect without a new
    // instance.
    c.init(theMode, getKey(itsKeyType)); 
    byte[] data = c.doFinal(theInStr); 
    return data;
  }
  
  /**
  * Aim - To convert the string into binary format
  */
  private byte[] StringToBin (String theStr) throws Exception
 {
    // Parses the format binaryToStr writes; the trailing space yields no token. Each token must be
    // a decimal in -128..127, or new Byte throws NumberFormatException.
    StringTokenizer token = new StringTokenizer(theStr, " ");
    byte[] aBin = new byte[token.countTokens()];
    int i = 0;
    while (token.hasMoreElements())
    {
      String s= token.nextToken();
      Byte b= new Byte(s);
      aBin[i] = b;
      i++;
    }
    return aBin;
  }
  
  /**
  * Aim - To convert the byte array into string
  */
  private String binaryToStr(byte[] theBin) throws Exception 
  {
    int size = theBin.length;
    StringBuffer str = new StringBuffer();
    for (int i =0; i < size; i++)
    {
        // Writes each byte as a signed decimal followed by a space, e.g. {-1, 16} becomes "-1 16
        // ".
        str.append(theBin[i]);
        str.append(' ');
    }
    return str.toString();
  }
  
  /**
  * Aim- For testing purpose 
  */
  public static void main(String[] args)
  {
    try
    {
      System.out.println("ENCRYPTION through PRIVATE_KEY");
      String aStrForEncryption = "The response from the server. It may be greater than the supported range. It that situation it will break the string in different parts.";
      System.out.println("For Encryption: " + aStrForEncryption.length()+ "\t" + aStrForEncryption);
      String anEncryptedStr = null;
      String aDecryptedStr = null;
      // The demo runs both directions: private key encrypts and public key decrypts, then the
      // reverse. Both key files are expected in the working directory.
      String aKeyFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "PrivateKey";
      ICrypt aEncryptor = new BCCrypt(aKeyFile, BCCrypt.PRIVATE_KEY);
      List anEncStrList = aEncryptor.encrypt(aStrForEncryption);

      aKeyFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "PublicKey";
      ICrypt aDecryptor = new BCCrypt(aKeyFile, BCCrypt.PUBLIC_KEY);
      for(int i=0; i < anEncStrList.size();i++) {
        anEncryptedStr = (String)anEncStrList.get(i);
        System.out.println("Encrypted String: " + anEncryptedStr.length() + "\t" + anEncryptedStr);
        aDecryptedStr = aDecryptor.decrypt(anEncryptedStr);
        System.out.println("Decrypted String: " + aDecryptedStr.length() + "\t" + aDecryptedStr);
       }
      
      System.out.println("");
      System.out.println("ENCRYPTION through PUBLIC_KEY");
      aStrForEncryption = "The request from the client to server. It may be larger than the supported range. As we know that the encryption and decryption requires key pairs - Public key and private keys.";
      System.out.println("For Encryption: " + aStrForEncryption.length()+ "\t" + aStrForEncryption);
      aKeyFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "PublicKey";
      aEncryptor = new BCCrypt(aKeyFile, BCCrypt.PUBLIC_KEY);
      anEncStrList = aEncryptor.encrypt(aStrForEncryption);
      aKeyFile = System.getProperty("user.dir") + System.getProperty("file.separator") + "PrivateKey";
      aDecryptor = new BCCrypt(aKeyFile, BCCrypt.PRIVATE_KEY);
      for(int i=0; i < anEncStrList.size();i++) {
        anEncryptedStr = (String)anEncStrList.get(i);
        System.out.println("Encrypted String: " + anEncryptedStr.length() + "\t" + anEncryptedStr);
        aDecryptedStr = aDecryptor.decrypt(anEncryptedStr);
        System.out.println("Decrypted String: " + aDecryptedStr.length() + "\t" + aDecryptedStr);
       }
    }
    catch(Exception theExcp)
    {
      theExcp.printStackTrace();
    }
  }
}
