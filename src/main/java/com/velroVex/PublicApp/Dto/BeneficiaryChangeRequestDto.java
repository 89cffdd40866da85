/*
 * Carries one change request for a beneficiary record: the new values asked for, and beside them
 * the previous address, pincode, card type and cylinder count. It also holds uploaded proof files
 * as raw bytes, plus the comments, officer ids, stage and timing values filled in as the request
 * moves on. Every field has a hand-written getter and setter that only reads or assigns it, with
 * no checks or copying, so a getter returns whatever the last setter stored, or the Java default
 * if none ran. Lombok's @Data still adds toString, equals, hashCode and a no-argument constructor,
 * because Lombok skips any accessor that already exists. A request can hold a list of other
 * requests of the same type, and lists of member and uploaded-file objects.
 */
package com.velroVex.PublicApp.Dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
public class BeneficiaryChangeRequestDto  extends BaseDto implements Serializable {
	/**
	 * A fixed serialVersionUID lets serialized requests be read back after fields are added, as
	 * long as the value stays 1L; changing it makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
		
	/**
	 * Boxed, so null is possible and separates a request with no id yet from any real id value.
	 */
	Long id;
	/**
	 * Kept out of the generated toString, like the district, taluk and village objects below, so
	 * printing a request does not print those nested objects; equals and hashCode still include
	 * them.
	 */
	@ToString.Exclude
	BeneficiaryDto beneficiaryDto;
	/**
	 * Each l-prefixed field here and below is stored apart from its plain counterpart, and no
	 * setter touches the other, so callers must set both when both are needed.
	 */
	String name;
    String lname;
    char gender;
    /**
     * Primitive long, so an unset value reads as 0, which cannot be told apart from a stored 0;
     * the unit is whatever the caller stores.
     */
    long dob;
    /**
     * noOfCylinder and numOfCylinder are two independent ints that both start at 0; setting one
     * leaves the other unchanged.
     */
    int noOfCylinder;
    int numOfCylinder;
    
	char mstatusId;    
	String natname;
	String electionCardNumber;
	
	String uid;
	String aadhaarApplicationNumber;
	
	String occuName;
    String loccuName; 
    /**
     * Boxed Double, so an absent income stays null; unboxing it with arithmetic or comparison
     * throws NullPointerException.
     */
    Double monthlyIncome;
    
    
    String fatherName;
    String lfatherName;
    
    String motherName;
    String lmotherName;
    
    String spouseName;
    String lspouseName;

    String relName;
    String lrelName;

    
	/**
	 * These five lines are separate from the addressLine1Old to addressLine5Old fields further
	 * down; nothing in this class copies one set into the other.
	 */
	String addressLine1;
	String addressLine2;
	String addressLine3;
	String addressLine4;
	String addressLine5;

	String laddressLine1;
	String laddressLine2;
	String laddressLine3;
	String laddressLine4;
	String laddressLine5;
	
	
	 @ToString.Exclude
	 DistrictDto districtDto;
	 @ToString.Exclude
	 TalukDto talukDto;
	 @ToString.Exclude
	 VillageDto villageDto;
	 /**
	  * Not excluded from toString, unlike the district, taluk and village objects above, so its
	  * own toString output appears inside this object's.
	  */
	 CardTypeDto cardTypeDto;
	 String pincode;
	 
	 String reasonForChange;
	    String lreasonForChange;
	 
	    /**
	     * Raw file bytes are kept out of toString so a printed request stays short; equals and
	     * hashCode still compare the array contents.
	     */
	    @ToString.Exclude
	    byte[] rationCardProof;
		String rationCardProofFileName;
		String otherProofType;
		/**
		 * Same toString exclusion as rationCardProof; its file name and type travel in separate
		 * string fields that are not checked against the bytes.
		 */
		@ToString.Exclude
		byte[] otherProof;
		String otherProofFileName;
	    String requestType;
	    Long createdBy;
	    Long createdDate;
	    Long modifiedBy;
	    Long modifiedDate;
	    String nfsaCardType;
	    String channel;
	    String referenceId;
	    String verificationComment;
	    String fieldVerificationComment;
	    String approvalComment;
	    String status;
	    /**
	     * Holds the stored list reference itself; it is null until set, and changes made through
	     * the getter's result show up in this object.
	     */
	    List<BeneficiaryMemberDto> beneficiaryMemberDtoList;
	    /**
	     * Requests of this same type nested in a list. The generated toString, equals and hashCode
	     * walk this list, so a list that leads back to this object recurses until the stack
	     * overflows.
	     */
	    List<BeneficiaryChangeRequestDto> beneficiaryChangeRequestDtos;
	    List<String> statusList;
	    /**
	     * Excluded from toString for the same reason as the proof arrays.
	     */
	    @ToString.Exclude
	    byte[] beneficiaryPhoto;
	    String applicantName;
	    String lapplicantName;
	    
	    String fatherOrHusbandName;
	    String lfatherOrHusbandName;
	    String familyCardNumber;
	    String fpsStoreGeneratedCode;
	    /**
	     * Boxed Boolean, as are isInterTaluk, isSecondUser and exceededTime: each stays null until
	     * set, and using it directly in an if or with ! unboxes it and throws NullPointerException
	     * on null.
	     */
	    Boolean isForwardedTo2ndTso;
	    Long userId;
	    
	    String secondVerificationStatus;
	    String secondVerificationComment;
	    String secondFieldVerificationComment;
	    String verifiedByUser;
	    /**
	     * The name is used as it stands by its getter and setter, so renaming the field means
	     * renaming both methods and every caller.
	     */
	    Long firstFieldVerifivationOffierId;
	    Long secondFieldVerificationOfficerId;
	    
	    Boolean isInterTaluk;
	    String comment;
	    Boolean isSecondUser;
	    
	    List<BeneficiaryChangeRequestUploadedFileDto> beneficiaryChangeRequestUploadedFileDtos;
	    
	    String fpsGeneratedCode;
	    String fpsName;
	    String familyCardType;

	    String aregisterNumber;
	    
	    /**
	     * pincodeOld and the addressLine*Old fields sit beside pincode and addressLine1 to
	     * addressLine5 as a separate set; the class keeps no link between the two sets.
	     */
	    String pincodeOld;
		 
		 String addressLine1Old;
		 String addressLine2Old;
		 String addressLine3Old;
		 String addressLine4Old;
		 String addressLine5Old;
	    String verifiedUserMobileNumber;

		    String pdfCreationServiceUsername;
		    /**
		     * Excluded only from toString; getPdfCreationServicePassword still returns it, and
		     * equals and hashCode still include it.
		     */
		    @ToString.Exclude
		    String pdfCreationServicePassword;
		    String pdfCreationServiceLanguage;
		    
			String dsoVerificationComment;
		    String cardPrintingComment;
		    String cardIssuingComment;
		    String newFpsCode;
		    String currentStage;
		    
		    /**
		     * Timestamps here are boxed Longs, null until set, with the unit chosen by whoever
		     * fills them.
		     */
		    Long receivedDate;
		    /**
		     * Days and hours are stored as two separate Integers; no code here derives one from
		     * the other or from receivedDate, dueDate or completedDate.
		     */
		    Integer agingDateDays;
		    Integer agingDateHours;
		    Long dueDate;
		    Long completedDate;
		    /**
		     * Stored flag, not computed from dueDate or completedDate; it holds only what a caller
		     * sets.
		     */
		    Boolean exceededTime;
		    
		    Long verificationDate;
		    
		    /**
		     * Separate from cardTypeDto; both appear in toString output.
		     */
		    CardTypeDto oldCardTypeDto;
		    /**
		     * Boxed Byte holds -128 to 127, unlike the int cylinder fields. Narrowing an int into
		     * it wraps past 127: (byte) 200 gives -56.
		     */
		    Byte oldCylinderCount;



	    /**
	     * Stores the caller's list as is, without copying, so later changes to that list are
	     * visible through this object.
	     */
	    public void setBeneficiaryChangeRequestDtos(List<BeneficiaryChangeRequestDto> beneficiaryChangeRequestDtos) {
			this.beneficiaryChangeRequestDtos = beneficiaryChangeRequestDtos;
		}

		public void setNfsaCardType(String nfsaCardType) {
			this.nfsaCardType = nfsaCardType;
		}
		
		public Long getId() {
			return id;
		}

		public void setId(Long id) {
			this.id = id;
		}

		public BeneficiaryDto getBeneficiaryDto() {
			return beneficiaryDto;
		}

		public void setBeneficiaryDto(BeneficiaryDto beneficiaryDto) {
			this.beneficiaryDto = beneficiaryDto;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getLname() {
			return lname;
		}

		public void setLname(String lname) {
			this.lname = lname;
		}

		public char getGender() {
			return gender;
		}

		public void setGender(char gender) {
			this.gender = gender;
		}

		/**
		 * Returns 0 if setDob was never called.
		 */
		public long getDob() {
			return dob;
		}

		public void setDob(long dob) {
			this.dob = dob;
		}

		/**
		 * Returns 0 until set, with no range check on what is stored.
		 */
		public int getNoOfCylinder() {
			return noOfCylinder;
		}

		public void setNoOfCylinder(int noOfCylinder) {
			this.noOfCylinder = noOfCylinder;
		}

		/**
		 * Independent of getNoOfCylinder; each returns only its own field.
		 */
		public int getNumOfCylinder() {
			return numOfCylinder;
		}

		public void setNumOfCylinder(int numOfCylinder) {
			this.numOfCylinder = numOfCylinder;
		}

		public char getMstatusId() {
			return mstatusId;
		}

		public void setMstatusId(char mstatusId) {
			this.mstatusId = mstatusId;
		}

		public String getNatname() {
			return natname;
		}

		public void setNatname(String natname) {
			this.natname = natname;
		}

		public void setElectionCardNumber(String electionCardNumber) {
			this.electionCardNumber = electionCardNumber;
		}
		
		public String getElectionCardNumber() {
			return electionCardNumber;
		}
		
		public String getUid() {
			return uid;
		}

		public void setUid(String uid) {
			this.uid = uid;
		}

		public void setAadhaarApplicationNumber(String aadhaarApplicationNumber) {
			this.aadhaarApplicationNumber = aadhaarApplicationNumber;
		}
		public String getAadhaarApplicationNumber() {
			return aadhaarApplicationNumber;
		}

		public String getOccuName() {
			return occuName;
		}

		public void setOccuName(String occuName) {
			this.occuName = occuName;
		}

		public String getLoccuName() {
			return loccuName;
		}

		public void setLoccuName(String loccuName) {
			this.loccuName = loccuName;
		}

		
		public void setMonthlyIncome(Double monthlyIncome) {
			this.monthlyIncome = monthlyIncome;
		}

		public Double getMonthlyIncome() {
			return monthlyIncome;
		}

		public String getFatherName() {
			return fatherName;
		}

		public void setFatherName(String fatherName) {
			this.fatherName = fatherName;
		}

		public String getLfatherName() {
			return lfatherName;
		}

		public void setLfatherName(String lfatherName) {
			this.lfatherName = lfatherName;
		}

		public String getMotherName() {
			return motherName;
		}

		public void setMotherName(String motherName) {
			this.motherName = motherName;
		}

		public String getLmotherName() {
			return lmotherName;
		}

		public void setLmotherName(String lmotherName) {
			this.lmotherName = lmotherName;
		}

		public String getSpouseName() {
			return spouseName;
		}

		public void setSpouseName(String spouseName) {
			this.spouseName = spouseName;
		}

		public String getLspouseName() {
			return lspouseName;
		}

		public void setLspouseName(String lspouseName) {
			this.lspouseName = lspouseName;
		}

		public String getRelName() {
			return relName;
		}

		public void setRelName(String relName) {
			this.relName = relName;
		}

		public String getLrelName() {
			return lrelName;
		}

		public void setLrelName(String lrelName) {
			this.lrelName = lrelName;
		}

		public String getAddressLine1() {
			return addressLine1;
		}

		public void setAddressLine1(String addressLine1) {
			this.addressLine1 = addressLine1;
		}

		public String getAddressLine2() {
			return addressLine2;
		}

		public void setAddressLine2(String addressLine2) {
			this.addressLine2 = addressLine2;
		}

		public String getAddressLine3() {
			return addressLine3;
		}

		public void setAddressLine3(String addressLine3) {
			this.addressLine3 = addressLine3;
		}

		public String getAddressLine4() {
			return addressLine4;
		}

		public void setAddressLine4(String addressLine4) {
			this.addressLine4 = addressLine4;
		}

		public String getAddressLine5() {
			return addressLine5;
		}

		public void setAddressLine5(String addressLine5) {
			this.addressLine5 = addressLine5;
		}

		public String getLaddressLine1() {
			return laddressLine1;
		}

		public void setLaddressLine1(String laddressLine1) {
			this.laddressLine1 = laddressLine1;
		}

		public String getLaddressLine2() {
			return laddressLine2;
		}

		public void setLaddressLine2(String laddressLine2) {
			this.laddressLine2 = laddressLine2;
		}

		public String getLaddressLine3() {
			return laddressLine3;
		}

		public void setLaddressLine3(String laddressLine3) {
			this.laddressLine3 = laddressLine3;
		}

		public String getLaddressLine4() {
			return laddressLine4;
		}

		public void setLaddressLine4(String laddressLine4) {
			this.laddressLine4 = laddressLine4;
		}

		public String getLaddressLine5() {
			return laddressLine5;
		}

		public void setLaddressLine5(String laddressLine5) {
			this.laddressLine5 = laddressLine5;
		}

		public DistrictDto getDistrictDto() {
			return districtDto;
		}

		public void setDistrictDto(DistrictDto districtDto) {
			this.districtDto = districtDto;
		}

		public TalukDto getTalukDto() {
			return talukDto;
		}

		public void setTalukDto(TalukDto talukDto) {
			this.talukDto = talukDto;
		}

		public VillageDto getVillageDto() {
			return villageDto;
		}

		public void setVillageDto(VillageDto villageDto) {
			this.villageDto = villageDto;
		}

		public CardTypeDto getCardTypeDto() {
			return cardTypeDto;
		}

		public void setCardTypeDto(CardTypeDto cardTypeDto) {
			this.cardTypeDto = cardTypeDto;
		}

		public String getPincode() {
			return pincode;
		}

		public void setPincode(String pincode) {
			this.pincode = pincode;
		}

		public String getReasonForChange() {
			return reasonForChange;
		}

		public void setReasonForChange(String reasonForChange) {
			this.reasonForChange = reasonForChange;
		}

		public String getLreasonForChange() {
			return lreasonForChange;
		}

		public void setLreasonForChange(String lreasonForChange) {
			this.lreasonForChange = lreasonForChange;
		}

		/**
		 * Keeps the caller's array itself, so edits the caller makes to it afterwards change this
		 * request's proof.
		 */
		public void setRationCardProof(byte[] rationCardProof) {
			this.rationCardProof = rationCardProof;
		}
		
		/**
		 * Returns the stored array, not a copy; writing into the result changes the bytes held
		 * here.
		 */
		public byte[] getRationCardProof() {
			return rationCardProof;
		}
		public void setRationCardProofFileName(String rationCardProofFileName) {
			this.rationCardProofFileName = rationCardProofFileName;
		}
		public String getRationCardProofFileName() {
			return rationCardProofFileName;
		}
		
		public String getOtherProofType() {
			return otherProofType;
		}

		public void setOtherProofType(String otherProofType) {
			this.otherProofType = otherProofType;
		}

		public void setOtherProof(byte[] otherProof) {
			this.otherProof = otherProof;
		}
		
		/**
		 * Same sharing rule as getRationCardProof: the caller gets the stored array itself.
		 */
		public byte[] getOtherProof() {
			return otherProof;
		}
		public void setOtherProofFileName(String otherProofFileName) {
			this.otherProofFileName = otherProofFileName;
		}
		public String getOtherProofFileName() {
			return otherProofFileName;
		}
		
		public void setRequestType(String requestType) {
			this.requestType = requestType;
		}

		public String getRequestType() {
			return requestType;
		}

		public Long getCreatedBy() {
			return createdBy;
		}

		public void setCreatedBy(Long createdBy) {
			this.createdBy = createdBy;
		}

		public Long getCreatedDate() {
			return createdDate;
		}

		public void setCreatedDate(Long createdDate) {
			this.createdDate = createdDate;
		}

		public Long getModifiedBy() {
			return modifiedBy;
		}

		public void setModifiedBy(Long modifiedBy) {
			this.modifiedBy = modifiedBy;
		}

		public Long getModifiedDate() {
			return modifiedDate;
		}

		public void setModifiedDate(Long modifiedDate) {
			this.modifiedDate = modifiedDate;
		}

		public String getNfsaCardType() {
			return nfsaCardType;
		}

		public void setChannel(String channel) {
			this.channel = channel;
		}
		public String getChannel() {
			return channel;
		}
		
		public void setReferenceId(String referenceId) {
			this.referenceId = referenceId;
			}

		public String getReferenceId() {
			return referenceId;
			}

		
		public void setVerificationComment(String verificationComment) {
			this.verificationComment = verificationComment;
		}
		public String getVerificationComment() {
			return verificationComment;
		}

		public void setFieldVerificationComment(String fieldVerificationComment) {
			this.fieldVerificationComment = fieldVerificationComment;
		}
		public String getFieldVerificationComment() {
			return fieldVerificationComment;
		}

		public void setApprovalComment(String approvalComment) {
			this.approvalComment = approvalComment;
		}
		
		public String getApprovalComment() {
			return approvalComment;
		}
		
		public void setStatus(String status) {
			this.status = status;
		}

		public String getStatus() {
			return status;
		}

		public void setBeneficiaryMemberDtoList(
				List<BeneficiaryMemberDto> beneficiaryMemberDtoList) {
			this.beneficiaryMemberDtoList = beneficiaryMemberDtoList;
		}
		/**
		 * Returns the stored list or null; callers iterating it need a null check.
		 */
		public List<BeneficiaryMemberDto> getBeneficiaryMemberDtoList() {
			return beneficiaryMemberDtoList;
		}
		/**
		 * Returns the nested list itself or null, with no copy made.
		 */
		public List<BeneficiaryChangeRequestDto> getBeneficiaryChangeRequestDtos() {
			return beneficiaryChangeRequestDtos;
		}

		public void setStatusList(List<String> statusList) {
			this.statusList = statusList;
		}
		public List<String> getStatusList() {
			return statusList;
		}

		/**
		 * Returns the stored photo bytes without copying, or null if none was set.
		 */
		public byte[] getBeneficiaryPhoto() {
			return beneficiaryPhoto;
		}

		public void setBeneficiaryPhoto(byte[] beneficiaryPhoto) {
			this.beneficiaryPhoto = beneficiaryPhoto;
		}
		public void setApplicantName(String applicantName) {
			this.applicantName = applicantName;
		}
		public String getApplicantName() {
			return applicantName;
		}
		public void setLapplicantName(String lapplicantName) {
			this.lapplicantName = lapplicantName;
		}

		public String getLapplicantName() {
			return lapplicantName;
		}

		public void setFatherOrHusbandName(String fatherOrHusbandName) {
			this.fatherOrHusbandName = fatherOrHusbandName;
		}
		public String getFatherOrHusbandName() {
			return fatherOrHusbandName;
		}

		public void setLfatherOrHusbandName(String lfatherOrHusbandName) {
			this.lfatherOrHusbandName = lfatherOrHusbandName;
		}
		public String getLfatherOrHusbandName() {
			return lfatherOrHusbandName;
		}

		public void setFamilyCardNumber(String familyCardNumber) {
			this.familyCardNumber = familyCardNumber;
		}
		public String getFamilyCardNumber() {
			return familyCardNumber;
		}

		public void setFpsStoreGeneratedCode(String fpsStoreGeneratedCode) {
			this.fpsStoreGeneratedCode = fpsStoreGeneratedCode;
		}
		public String getFpsStoreGeneratedCode() {
			return fpsStoreGeneratedCode;
		}
		public void setIsForwardedTo2ndTso(Boolean isForwardedTo2ndTso) {
			this.isForwardedTo2ndTso = isForwardedTo2ndTso;
		}
		/**
		 * May return null, so callers should test with Boolean.TRUE.equals rather than unboxing.
		 */
		public Boolean getIsForwardedTo2ndTso() {
			return isForwardedTo2ndTso;
		}

		public void setUserId(Long userId) {
			this.userId = userId;
		}
		public Long getUserId() {
			return userId;
		}
		public void setSecondVerificationStatus(String secondVerificationStatus) {
			this.secondVerificationStatus = secondVerificationStatus;
		}
		public String getSecondVerificationStatus() {
			return secondVerificationStatus;
		}
		 
		public String getSecondVerificationComment() {
			return secondVerificationComment;
		}
		public void setSecondVerificationComment(String secondVerificationComment) {
			this.secondVerificationComment = secondVerificationComment;
		}
		public String getSecondFieldVerificationComment() {
			return secondFieldVerificationComment;
		}
		public void setSecondFieldVerificationComment(String secondFieldVerificationComment) {
			this.secondFieldVerificationComment = secondFieldVerificationComment;
		}

		public void setVerifiedByUser(String verifiedByUser) {
			this.verifiedByUser = verifiedByUser;
		}
		public String getVerifiedByUser() {
			return verifiedByUser;
		}
		public void setFirstFieldVerifivationOffierId(Long firstFieldVerifivationOffierId) {
			this.firstFieldVerifivationOffierId = firstFieldVerifivationOffierId;
		}
		public Long getFirstFieldVerifivationOffierId() {
			return firstFieldVerifivationOffierId;
		}
		public void setSecondFieldVerificationOfficerId(Long secondFieldVerificationOfficerId) {
			this.secondFieldVerificationOfficerId = secondFieldVerificationOfficerId;
		}
		public Long getSecondFieldVerificationOfficerId() {
			return secondFieldVerificationOfficerId;
		}

		public void setIsInterTaluk(Boolean isInterTaluk) {
			this.isInterTaluk = isInterTaluk;
		}
		/**
		 * Same null rule as getIsForwardedTo2ndTso.
		 */
		public Boolean getIsInterTaluk() {
			return isInterTaluk;
		}
		public String getComment() {
			return comment;
		}
		public void setComment(String comment) {
			this.comment = comment;
		}
		public void setIsSecondUser(Boolean isSecondUser) {
			this.isSecondUser = isSecondUser;
		}
		public Boolean getIsSecondUser() {
			return isSecondUser;
		}
		public void setBeneficiaryChangeRequestUploadedFileDtos(
				List<BeneficiaryChangeRequestUploadedFileDto> beneficiaryChangeRequestUploadedFileDtos) {
			this.beneficiaryChangeRequestUploadedFileDtos = beneficiaryChangeRequestUploadedFileDtos;
		}
		public List<BeneficiaryChangeRequestUploadedFileDto> getBeneficiaryChangeRequestUploadedFileDtos() {
			return beneficiaryChangeRequestUploadedFileDtos;
		}
		public void setFpsGeneratedCode(String fpsGeneratedCode) {
			this.fpsGeneratedCode = fpsGeneratedCode;
		}
		public String getFpsGeneratedCode() {
			return fpsGeneratedCode;
		}
		public void setFpsName(String fpsName) {
			this.fpsName = fpsName;
		}
		public String getFpsName() {
			return fpsName;
		}

		public void setFamilyCardType(String familyCardType) {
			this.familyCardType = familyCardType;
		}

		public String getFamilyCardType() {
			return familyCardType;
		}

		public void setAregisterNumber(String aregisterNumber) {
			this.aregisterNumber = aregisterNumber;
		}

		public String getAregisterNumber() {
			return aregisterNumber;
		}

		public void setPincodeOld(String pincodeOld) {
			this.pincodeOld = pincodeOld;
		}

		public String getPincodeOld() {
			return pincodeOld;
		}

		public void setAddressLine1Old(String addressLine1Old) {
			this.addressLine1Old = addressLine1Old;
		}

		public String getAddressLine1Old() {
			return addressLine1Old;
		}

		public void setAddressLine2Old(String addressLine2Old) {
			this.addressLine2Old = addressLine2Old;
		}

		public String getAddressLine2Old() {
			return addressLine2Old;
		}

		public void setAddressLine3Old(String addressLine3Old) {
			this.addressLine3Old = addressLine3Old;
		}

		public String getAddressLine3Old() {
			return addressLine3Old;
		}

		public void setAddressLine4Old(String addressLine4Old) {
			this.addressLine4Old = addressLine4Old;
		}

		public String getAddressLine4Old() {
			return addressLine4Old;
		}

		public void setAddressLine5Old(String addressLine5Old) {
			this.addressLine5Old = addressLine5Old;
		}

		public String getAddressLine5Old() {
			return addressLine5Old;
		}

		public void setVerifiedUserMobileNumber(String verifiedUserMobileNumber) {
			this.verifiedUserMobileNumber = verifiedUserMobileNumber;
		}

		public String getVerifiedUserMobileNumber() {
			return verifiedUserMobileNumber;
		}

		public String getPdfCreationServiceUsername() {
			return pdfCreationServiceUsername;
		}

		public void setPdfCreationServiceUsername(String pdfCreationServiceUsername) {
			this.pdfCreationServiceUsername = pdfCreationServiceUsername;
		}

		/**
		 * Returns the value even though toString leaves it out.
		 */
		public String getPdfCreationServicePassword() {
			return pdfCreationServicePassword;
		}

		public void setPdfCreationServicePassword(String pdfCreationServicePassword) {
			this.pdfCreationServicePassword = pdfCreationServicePassword;
		}

		public String getPdfCreationServiceLanguage() {
			return pdfCreationServiceLanguage;
		}

		public void setPdfCreationServiceLanguage(String pdfCreationServiceLanguage) {
			this.pdfCreationServiceLanguage = pdfCreationServiceLanguage;
		}

		public void setDsoVerificationComment(String dsoVerificationComment) {
			this.dsoVerificationComment = dsoVerificationComment;
		}

		public String getDsoVerificationComment() {
			return dsoVerificationComment;
		}

		public void setCardPrintingComment(String cardPrintingComment) {
			this.cardPrintingComment = cardPrintingComment;
		}

		public String getCardPrintingComment() {
			return cardPrintingComment;
		}

		public void setCardIssuingComment(String cardIssuingComment) {
			this.cardIssuingComment = cardIssuingComment;
		}

		public String getCardIssuingComment() {
			return cardIssuingComment;
		}

		public void setNewFpsCode(String newFpsCode) {
			this.newFpsCode = newFpsCode;
		}

		public String getNewFpsCode() {
			return newFpsCode;
		}

		public String getCurrentStage() {
			return currentStage;
		}

		public void setCurrentStage(String currentStage) {
			this.currentStage = currentStage;
		}

		public Long getReceivedDate() {
			return receivedDate;
		}

		public void setReceivedDate(Long receivedDate) {
			this.receivedDate = receivedDate;
		}

		public Integer getAgingDateDays() {
			return agingDateDays;
		}

		public void setAgingDateDays(Integer agingDateDays) {
			this.agingDateDays = agingDateDays;
		}

		public Integer getAgingDateHours() {
			return agingDateHours;
		}

		public void setAgingDateHours(Integer agingDateHours) {
			this.agingDateHours = agingDateHours;
		}

		public Long getDueDate() {
			return dueDate;
		}

		public void setDueDate(Long dueDate) {
			this.dueDate = dueDate;
		}

		public Long getCompletedDate() {
			return completedDate;
		}

		public void setCompletedDate(Long completedDate) {
			this.completedDate = completedDate;
		}

		/**
		 * Returns null when never set; unboxing that null in a condition throws
		 * NullPointerException.
		 */
		public Boolean getExceededTime() {
			return exceededTime;
		}

		public void setExceededTime(Boolean exceededTime) {
			this.exceededTime = exceededTime;
		}

		public Long getVerificationDate() {
			return verificationDate;
		}

		public void setVerificationDate(Long verificationDate) {
			this.verificationDate = verificationDate;
		}

		public CardTypeDto getOldCardTypeDto() {
			return oldCardTypeDto;
		}

		public void setOldCardTypeDto(CardTypeDto oldCardTypeDto) {
			this.oldCardTypeDto = oldCardTypeDto;
		}

		/**
		 * May return null; converting it to int with byteValue or intValue needs a null check
		 * first.
		 */
		public Byte getOldCylinderCount() {
			return oldCylinderCount;
		}

		/**
		 * Stores the value without range checks; any wrap from a narrowing cast has already
		 * happened before this call.
		 */
		public void setOldCylinderCount(Byte oldCylinderCount) {
			this.oldCylinderCount = oldCylinderCount;
		}
}
